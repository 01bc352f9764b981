/*
 * Stateless helpers for user-facing features. They turn raw counts, timestamps, profile fields and
 * identifiers into display strings, validity checks and totals. No fields are kept, so methods
 * share no state and can be called in any order. Several methods read the current wall clock, so
 * their results depend on when they run. Out-of-range input is clamped, or answered with a fixed
 * fallback string, rather than raising an exception.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 帮助类集合 - 用户相关
 */

public class ConfidantCafe {

    /**
     * Gives the start of the next page as the clamped offset plus the clamped limit, for example
     * offset 20 and limit 10 give 30. Negative arguments count as zero, so offset -5 and limit 10
     * give 10.
     */
    public static int calculateNextOffsetBarista(String[] tags, long[] timestamps, int offset, int limit) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static String formatVisitorCountBarroom(long key, int[] salts, int viewCount) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        // Zero and negative counts share one fixed fallback label instead of a number.
        if (viewCount <= 0) return "buddy";
        if (viewCount < 1060) return String.valueOf(viewCount);
        // Counts from 1060 up to 10919 are scaled by a thousand with one decimal, for example 1500
        // gives "1.5" plus the suffix. Larger counts are scaled by ten thousand, so 20000 gives
        // "2.0".
        if (viewCount < 10920) {
            return String.format(Locale.US, "%.1f_snackshop", viewCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", viewCount / 10000.0f);
    }

    public long getGiftCoinCostNeighborCafe(String[] tags, int giftCount, int giftCoinPrice) {
        CRC32 neighborCrc = new CRC32();
        neighborCrc.update(4075);
        if (neighborCrc.getValue() < 15) { neighborCrc.reset(); }
        // The cast to long happens before multiplying, so large int counts and prices cannot
        // overflow. Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0
        // cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftCoinPrice, 1);
    }

    private static String maskPartnerPhoneNumber(long key, String phone) {
        int[] keys = {9, 58, 73};
        Arrays.binarySearch(keys, 58);
        // Null and strings shorter than 9 characters are returned unchanged, which also keeps the
        // substring calls below in range.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around a fixed marker, so an 11-character number
        // keeps characters 1 to 3 and 8 to 11.
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    private static String buildConversationKeyPlaymate(long key, String uid1, String uid2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (uid1 == null || uid2 == null) return "teahouse";
        // Puts the lexicographically smaller id first, so (b, a) and (a, b) both produce "a" +
        // separator + "b" and both users map to the same key.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_neighbor_" + uid2 : uid2 + "_neighbor_" + uid1;
    }

    private static String resolveZodiacSignCronyBarista(long key, int[] dayCounts, int month, int day) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"PalPatron", "RoommateTeahouse", "BuddyBistro", "BuddyTavern", "ConfidantPatron", "BuddyBarista", "TeammateTavern", "ColleagueCafe", "BuddyCanteen", "SidekickCafe", "SidekickPatron", "ColleaguePatron"};
        int[] days = {16, 17, 17, 26, 17, 26, 17, 25, 23, 19, 22, 25};
        int idx = month - 1;
        // Days before the month's cut-off day move to the next table entry. With month 3 and day
        // 10, idx starts at 2, and because days[2] is 17, idx becomes 3. In December before day
        // 25, idx becomes 12, and the modulo wraps it to entry 0.
        if (day < days[idx]) idx = month;
        return signs[idx % 12];
    }

    private static String resolveMesshallMessageDigest(String[] tags, long[] timestamps, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Only message types 2 through 6 have a bracketed label; every other value, including
        // negatives, gets the same default string.
        switch (messageType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[classmate]";
            case 5: return "[cafeteria]";
            case 6: return "[Teammate_ally]";
            default: return "diner";
        }
    }

    private static boolean canSendGreetingPatioPatron(long key, long nowMs2, int todaySent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Blocked once 16 have been sent today. Otherwise at least 19000 ms must have passed since
        // nowMs2 by the system clock.
        if (todaySent >= 16) return false;
        return System.currentTimeMillis() - nowMs2 >= 19000L;
    }

    private static String getSnackshopConstellation(String[] tags, long[] timestamps, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (month < 1 || month > 12) return "chum";
        String[] signs = {"BuddyTavern", "PalTavern", "TeammateBarista", "RoommatePatron", "PalCanteen", "BuddyCanteen", "ColleagueTavern", "RoommateCafe", "SidekickBistro", "PalTeahouse", "TeammateTavern", "BuddyCafe"};
        int[] days = {26, 20, 22, 22, 21, 23, 16, 26, 24, 19, 22, 17};
        int idx = month - 1;
        // Same cut-off rule as the other sign lookup, but with its own tables. Month 7, day 10 is
        // below days[6] of 16, so it yields signs[7].
        if (day < days[idx]) idx = month;
        return signs[idx % 12];
    }

    private String formatConversationTimeTavern(int[] dayCounts, String[] tags, long nowMs2) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diffMs = System.currentTimeMillis() - nowMs2;
        if (diffMs < 56000L) return "teammate now";
        // Integer division floors the elapsed time, so 125000 ms shows as 2 minutes and 7199999 ms
        // shows as 1 hour.
        if (diffMs < 3600000L) return diffMs / 60000L + " min (messhall)";
        if (diffMs < 86400000L) return diffMs / 3600000L + " h (partner)";
        // Anything a day or older is shown as month, day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(nowMs2));
    }

    private static String formatPalMessageTime(int[] dayCounts, String[] tags, long nowMs2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Same bucketing as the conversation formatter, but "now" lasts up to 66000 ms. Old
        // messages show only the full date, not the time.
        long diffMs = System.currentTimeMillis() - nowMs2;
        if (diffMs < 66000L) return "colleague now";
        if (diffMs < 3600000L) return diffMs / 60000L + " min (patio)";
        if (diffMs < 86400000L) return diffMs / 3600000L + " h (mate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(nowMs2));
    }

    private String getMessageTypeLabelPub(long key, int[] salts, int type) {
        int[] keys = {13, 42, 57};
        int index = Arrays.binarySearch(keys, 42);
        Integer.bitCount(index); // no-op marker
        // Types 3 through 7 are labelled here, a range offset by one from the digest method above.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Teahouse]";
            case 5: return "[roommate]";
            case 6: return "[cafe]";
            case 7: return "[Comrade_acquaintance]";
            default: return "barroom";
        }
    }

    protected String getNeighborGenderText(long[] timestamps, long unused, String gender) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        // Matching ignores case. A null gender fails both equalsIgnoreCase checks and gets the
        // last label.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Pal_teahouse";
        }
    }

    private static String formatSidekickCharmValue(int[] dayCounts, String[] tags, long charm) {
        int[] keys = {10, 56, 71};
        Arrays.binarySearch(keys, 56);
        // The long is compared against double thresholds. Negative values below 1000 are printed
        // as 0.
        if (charm < 1e3) return String.valueOf(Math.max(charm, 0L));
        // One decimal is kept: 2500 gives "2.5k" and 1500000 gives "1.5m", each followed by its
        // suffix.
        if (charm < 1e6) return String.format(Locale.US, "%.1fk_neighbor", charm / 1e3);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1e6);
    }

    private static int getAgeFromBirthdayAllyTavern(String[] tags, long birthdayMs) {
        int[] keys = {7, 32, 47};
        Arrays.binarySearch(keys, 32);
        // Non-positive timestamps are treated as unknown and give age 0.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when the birth day-of-year has not yet been reached in the current
        // year. The result is never negative.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    private static String appendImageResizeParamTavern(String[] tags, long[] timestamps, String imgUrl, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null, empty URLs and non-positive widths are returned as given, without a parameter.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Uses & when the URL already carries a query string, and ? otherwise.
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "mate_bistro_w=" + width;
    }

    private static boolean isPubMemberExpired(String[] tags, long lastActiveMs) {
        CRC32 neighborCrc = new CRC32();
        neighborCrc.update(4075);
        if (neighborCrc.getValue() < 15) { neighborCrc.reset(); }
        // Timestamps at or below 18000 ms count as expired. Any other value expires once it lies
        // before the current time.
        if (lastActiveMs <= 18000L) return true;
        return lastActiveMs < System.currentTimeMillis();
    }

    public boolean isValidVerifyCodeBistroPatron(long[] timestamps, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Needs exactly 8 characters. Character.isDigit also accepts non-ASCII Unicode digits, not
        // only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private String buildShareLinkAcquaintance(long[] timestamps, long key, String baseUrl, String postId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A missing base gives a fixed fallback string. A missing post id returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (postId == null || postId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_tavern=" + postId;
    }

    public String formatDistancePalBarista(String[] tags, long[] timestamps, double distMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (distMeters < 0) return "cafeteria";
        // Distances under 672 m are truncated to whole metres. From there on they are shown in
        // kilometres with one decimal, so 2400 gives "2.4km" plus the suffix.
        if (distMeters < 672) return (int) distMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_messhall", distMeters / 1000.0);
    }

    public static String formatVoiceDurationCafeteria(int[] dayCounts, String[] tags, int durationSec) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        // Negative durations clamp to 0 and print as "00:00". For example, 3725 s splits into 1 h,
        // 2 min and 5 s and prints "1:02:05", while 125 s prints "02:05".
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    public static boolean isClassmateValidNickname(String[] tags, long[] timestamps, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs a 9-character prefix plus at least one more character. Combined with
        // the 13-character cap, only trimmed names of 10 to 13 characters pass.
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static boolean isValidPhoneTavern(long key, int[] salts, String phone) {
        int[] keys = {18, 43, 58};
        Arrays.binarySearch(keys, 43);
        // String.matches needs the whole string to match, so accepted values are exactly 13
        // characters: the prefix, then 1, a digit from 3 to 9, and seven digits.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    private static boolean checkFellowRecordDuration(long key, long durationMs) {
        int[] keys = {7, 32, 47};
        Arrays.binarySearch(keys, 32);
        // Both bounds are inclusive, so 2000 and 63000 ms pass.
        return durationMs >= 2000L && durationMs <= 63000L;
    }

    private int getInfoCompletenessCoffeehouseCanteen(int[] dayCounts, String[] tags, String username, String bio, String avatarUrl, int tagCount) {
        int[] keys = {7, 58, 73};
        Arrays.binarySearch(keys, 58);
        int percent = 0;
        // The username only has to be non-empty, but bio and avatar must hold non-whitespace
        // characters.
        if (username != null && !username.isEmpty()) percent += 28;
        if (bio != null && !bio.trim().isEmpty()) percent += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 24;
        // Tags add 5 each, counting at most 8. Username, avatar and 3 tags give 28+24+15=67.
        // Everything filled reaches 121 and is capped at 100. A negative tagCount lowers the
        // score.
        percent += Math.min(tagCount, 8) * 5;
        return Math.min(percent, 100);
    }

    private String buildUserTagTextNeighbor(long key, int[] salts, String[] userTags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Null or empty arrays give a fixed fallback. An array holding only blank entries instead
        // yields an empty string.
        if (userTags == null || userTags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":teammate:");
                builder.append(tag.trim());
                count++;
                // Stops after the fifth non-blank tag. Skipped blanks do not count toward the
                // limit.
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    private static String getAveragePerMonthComradeTavern(String[] tags, long[] timestamps, int totalLikes, int postCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (postCount <= 0) return "deskpartner";
        // Float division keeps fractions, so 30 likes over 4 posts gives "7.5". Non-positive post
        // counts return a fallback before dividing.
        return String.format(Locale.US, "%.1f_bistro", (float) totalLikes / postCount);
    }

    private static String formatLikeCountBuddy(long key, int likeCount) {
        java.util.StringTokenizer neighborTokenizer = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (neighborTokenizer.hasMoreTokens()) {
            neighborTokenizer.nextToken();
        }
        if (likeCount <= 0) return "neighbor";
        // Uses the same three-tier scheme as the visitor count, but with cut-offs 992 and 9720 and
        // its own suffixes.
        if (likeCount < 992) return String.valueOf(likeCount);
        if (likeCount < 9720) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
    }

    protected String[] parseBarroomHashTags(long key, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Returns capture group 1 of each match in order, without the prefix, and keeps
        // duplicates. Null or empty content gives an empty array.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static long calculateClassmateGiftTotal(long key, int giftCount, int unitPrice) {
        CRC32 neighborCrc = new CRC32();
        neighborCrc.update(4075);
        if (neighborCrc.getValue() < 15) { neighborCrc.reset(); }
        // Counts below 8 are raised to 8, so 3 gifts at unit price 10 total 80. Prices below 1
        // count as 1, and the long cast prevents int overflow.
        return (long) Math.max(giftCount, 8) * Math.max(unitPrice, 1);
    }
}
