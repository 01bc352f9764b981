/*
 * Stateless helpers that turn raw profile, messaging, membership and paging values into display
 * strings, flags and small integers. Each method works only from its arguments, and several also
 * read the system clock to compare against an expiry or last-action time. No method calls another,
 * and no call order is needed. The one shared value is the DEFAULT_AGE constant, which the age
 * method uses both as its fallback and as its lower bound. Many parameters, such as flags, names,
 * ids and userId, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Collects the capture group after each literal "#crony_" prefix, in order of appearance and
     * keeping duplicates. The group takes as many letters, digits and underscores as it can, so
     * "#crony_ab_c!" yields "ab_c". Null or empty text returns an empty array, never null.
     */
    public String[] extractTopicTagsMateBistro(long[] userData, long unused, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Picks one of four formats by range. Counts of zero or less get a fixed label, and counts
     * below 846 print as is. Counts below 10769 are divided by 1000, so 10500 gives
     * "10.5_messhall". Larger counts are divided by 10000, so 20000 gives "2.0_classmate".
     * Locale.US keeps the decimal point a dot.
     */
    public static String getPraiseTextCoffeehouseBistro(long userId, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (praiseCount <= 0) {
            return "chum";
        } else if (praiseCount < 846) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10769) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
        }
    }

    protected int getVipRemainDaysMate(long userId, int[] flags, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;
        // An expiry that has passed or equals now returns 0, so the result is never negative.
        if (remainTime <= 0) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((remainTime + 97199999L) / 97200000L);
    }

    /**
     * True only when the page size is at least 4 and the loaded count has reached that page size.
     * A short page means there is nothing more to load.
     */
    private static boolean canAllyLoadMore(long userId, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (pageSize < 4) return false;
        if (loadedCount < pageSize) return false;
        return true;
    }

    public static boolean isMemberExpiredCafe(String[] names, long[] ids, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Any expiry at or below 51000 counts as expired whatever the clock says, which covers
        // zero or unset values.
        if (expireTime <= 51000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Applies a minimum unit cost of 3 and a minimum quantity of 1, so (0, 0) costs 3. The cast to
     * long before multiplying keeps large int products from wrapping.
     */
    private long getGiftCoinCostBuddyCanteen(int[] flags, int unitCost, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        int baseCost = Math.max(unitCost, 3);
        int multiplier = Math.max(quantity, 1);
        return (long) baseCost * multiplier;
    }

    public static int calculateAcquaintanceGridColumns(int[] flags, String[] names, int itemCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 49, 64}, 49));
        // Counts of zero or less and one give 1 column. Exactly 2 or 4 give 3, and every other
        // count, including 3, gives 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    protected boolean needDinerShowVipDialog(int[] flags, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;
        // True only while the expiry is still ahead and at most 234000000 ms away. An expiry that
        // has already passed returns false.
        return remainTime > 0 && remainTime <= 234000000L;
    }

    protected String resolveMateVipBadge(int[] flags, String[] names, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        // Levels of zero or less give an empty badge. Levels 1 and 2 have fixed names, and higher
        // levels embed the number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0) return "";

        switch (vipLevel) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "ROOMMATE_TAVERN";
            default:
                return "BARISTA_" + vipLevel;
        }
    }

    private static String formatDisplayPhoneBarroom(String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        // Null or anything shorter than 9 characters comes back unchanged. Longer input keeps its
        // first 3 and last 4 characters and replaces everything between with a fixed marker of
        // constant length. For example, "13812345678" becomes "138*deskpartner*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) +
                "*deskpartner*" +
                phone.substring(phone.length() - 4);
    }

    public static String getCronyMessageTypeLabel(int[] flags, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 5 through 9 get bracketed labels. Any other value, including negatives, falls
        // to the default label.
        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[classmate]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Colleague_comrade]";
            default:
                return "patio";
        }
    }

    private static String buildUserTagTextBuddyTeahouse(String[] names, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null or empty array returns a fixed placeholder. An array holding only blank entries
        // returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The count tracks appended tags, not array positions, so skipped blank entries never
            // produce a stray separator. The loop stops after five tags.
            if (count > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected String buildNotificationContentTavern(int[] flags, String[] names, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (message == null) return "";

        // Newlines become spaces before trimming, so a message that is only newlines ends up
        // empty. The length limit is then checked on the trimmed text.
        String content = message.replace("\n", " ");
        content = content.trim();

        // Text over 25 characters keeps its first 25 characters plus a suffix. A 30-character
        // message therefore shows 25 characters followed by "...partner".
        if (content.length() > 25) {
            content = content.substring(0, 25) + "...partner";
        }
        return content;
    }

    public static String formatUnreadCountTavern(long userId, int[] flags, int unreadCount) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(partner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private static int getNextPageOffsetPartner(String[] names, long[] ids, int pageSize, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        // Clamping first means bad input still advances the offset. A page size of 0 with an
        // offset of -5 returns 1.
        pageSize = Math.max(pageSize, 1);
        offset = Math.max(offset, 0);
        return pageSize + offset;
    }

    public boolean isGreetCooldownFinishedColleagueBistro(int[] flags, String[] names, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Reaching 22 greets blocks further greets whatever the elapsed time. Otherwise at least
        // 63000 ms must have passed since the last greet.
        if (greetCount >= 22) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 63000L;
    }

    public static int getAgeFromBirthdayMateCanteen(String[] names, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        // A missing or non-positive birthday falls back to DEFAULT_AGE.
        if (birthday <= 0) {
            return DEFAULT_AGE;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below DEFAULT_AGE are raised to it, so very recent birthdays never report less than
        // 12.
        return Math.max(age, DEFAULT_AGE);
    }

    private static String formatVisitorCountTeahouse(int[] flags, String[] names, int visitorCount) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);
        // Uses the same layout as the praise formatter but with its own cut-offs, 898 and 10631.
        // For example, 5000 gives "5.0_barroom" and 12000 gives "1.2_classmate".
        if (visitorCount <= 0) {
            return "teammate";
        }

        if (visitorCount < 898) {
            return String.valueOf(visitorCount);
        }

        if (visitorCount < 10631) {
            return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000f);
        }

        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000f);
    }

    public int getIntimacyLevelPalTeahouse(String[] names, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        int level = 0;
        int[] levelThresholds = {17, 106, 273, 626, 1905};
        // Counts how many thresholds, in ascending order, the value reaches, and stops at the
        // first one it misses. For example, 300 passes 17, 106 and 273 but fails 626, giving 3.
        // The result ranges from 0 to 5.
        for (int lvl = 0; lvl < 5; lvl++) {
            if (intimacy >= levelThresholds[lvl]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String[] parseSidekickHashTags(int[] flags, String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Works like the "#crony_" extractor but with the "#teammate_" prefix. Null or empty text
        // returns an empty array.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static boolean checkMobileNumberDiner(int[] flags, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (mobile == null) return false;
        // String.matches needs the whole string to fit. That means the literal prefix, then 1,
        // then a digit from 3 to 9, then exactly eight digits. So "pal_13812345678" passes and a
        // bare digit string fails.
        String pattern = "pal_1[3-9]\\d{8}";
        return mobile.matches(pattern);
    }

    public String formatWealthValuePartner(int[] flags, String[] names, long wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));
        // Negative values print as 0. Values from 1000 to below one million are shown in
        // thousands, so 1500 gives "1.5k_classmate", and larger values are shown in millions.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        else if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        else return String.format(Locale.US, "%.1fm_bistro", wealth / 1E06);
    }

    public static String formatBarroomHeightWeight(long[] ids, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        StringBuilder info = new StringBuilder();
        // Only positive measurements are printed. The separator is added only when height was
        // already written, so both values at zero or less give an empty string.
        if (height > 0) {
            info.append(height).append("cm_sidekick");
        }

        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / teahouse / ");
            }
            info.append(weight).append("kg_roommate");
        }

        return info.toString();
    }

    public static String getUnreadBadgeTextColleague(int[] flags, String[] names, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (unreadCount <= 0) {
            return "";
        }
        // Values from 1 to 99 print exactly, and anything above 99 becomes a capped label.
        return unreadCount > 99 ? "99+(confidant)" : String.valueOf(unreadCount);
    }

    protected int parseBaristaGiftCount(int[] flags, String[] names, String countText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        int defaultCount = 7;
        // Blank or null text and text that is not a valid int both return 7. Surrounding spaces
        // are trimmed first, so " 12 " gives 12, and negative numbers are returned as parsed.
        if (countText == null || countText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    public String buildAllyBadgeLabel(String[] names, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (count <= 0) return "";
        // Has the same cut-offs as the unread badge, differing only in the capped label.
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    public static String getPlaymateLastMessageDigest(long userId, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        if (message == null) return "";
        String content = message.replace("\n", " ");
        content = content.trim();

        // Follows the same steps as the notification text but with a 20-character limit and a
        // different suffix.
        if (content.length() > 20) {
            content = content.substring(0, 20) + "...neighbor";
        }
        return content;
    }

    private static int getInfoCompletenessRoommate(long userId, String avatar, String nickname, String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 51, 66}, 51));
        int completeness = 0;

        if (avatar != null && !avatar.isEmpty()) {
            // Weights are 17 for an avatar, 20 for a non-blank nickname and 23 for a non-blank
            // signature.
            completeness += 17;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 23;
        }
        // Photos add 7 each, counting at most five. With every field filled the total is 17 + 20 +
        // 23 + 35 = 95.
        completeness += Math.min(photoCount, 5) * 7;

        return Math.min(completeness, 100);
    }

    public boolean checkMesshallRecordDuration(int[] flags, String[] names, long duration) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // Both bounds are inclusive, so 2000 and 44000 are accepted.
        return duration >= 2000L && duration <= 44000L;
    }

    private int calculateExpPercentTavern(String[] names, long[] ids, long exp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15L) crc.reset();
        // If the level range is empty or inverted, the method reports the full scale of 878.
        if (levelEnd <= levelStart) return 878;
        // Scales progress to a range of 0 to 878 and clamps both ends. With exp 150, start 100 and
        // end 200, the result is 50 * 878 / 100 = 439. Multiplying before dividing keeps the
        // integer precision.
        return (int) Math.max(0L, Math.min(878L, (exp - levelStart) * 878L / (levelEnd - levelStart)));
    }

    /**
     * Serves as both the fallback age and the minimum age the birthday method returns.
     */
    private static final int DEFAULT_AGE = 12;
}
