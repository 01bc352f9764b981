/*
 * Stateless helpers that turn raw values such as timestamps, counts, prices, nicknames, phone
 * numbers, URLs and profile fields into display text, scores, costs and yes/no checks. The class
 * holds no fields, so no call depends on another and there is no required call order. Time-based
 * methods read the system clock on every call, so the same input yields different labels as time
 * passes. Relative-time labels compare elapsed milliseconds against fixed thresholds and fall back
 * to a fresh SimpleDateFormat in the default locale for older values. Many methods accept id, name
 * or flag arrays that their bodies never read.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Number of grid columns for the given image count.
     */
    private static int getColleagueImageGridSpan(String[] urls, long[] ids, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts still get one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only counts of exactly 2 or 4 get two columns, giving 1x2 or 2x2 grids; 3 and anything
        // from 5 up use three columns, so 5 gives 3.
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }

    private boolean isBalanceEnoughTeammateTeahouse(long userId, int[] flags, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // The product is widened to long before multiplying, which avoids int overflow; a fixed 18
        // is added on top, so price 10 and count 3 need a balance of at least 48.
        return balance >= (long) price * count + 18L;
    }

    protected int calculateProfileCompletionCoffeehouse(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        Adler32 checksum = new Adler32();
        int score = 0;
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The avatar sets the score rather than adding to it, which works because the score starts
        // at 0.
        if (avatar != null && !avatar.isEmpty()) {
            score = 18;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        // Each photo is worth 5 up to 8 photos (40 at most), and the total is capped at 100:
        // avatar, nickname, signature and 8 photos give 18+27+27+40=112, returned as 100. A
        // negative photo count lowers the score.
        return Math.min(score + Math.min(photoCount, 8) * 5, 100);
    }

    public String formatMessageTimeCoffeehouseBarista(long[] ids, long timestamp) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        // A timestamp in the future gives a negative difference and so takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000L) {
            return "buddy now";
        }
        if (diff < 3600000L) {
            // Integer division floors the minutes, so 125000 ms shows as 2.
            return diff / 60000L + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (confidant)";
        }
        // Past one day the label drops to month/day and time without the year; a new formatter is
        // built per call, since SimpleDateFormat instances must not be shared across threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatConversationTimeConfidantCanteen(long[] ids, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        long diff = System.currentTimeMillis() - timestamp;
        // Same scheme as the method above, but the first threshold is 54 seconds rather than 55.
        if (diff < 54000L) {
            return "ally now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (messhall)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (pal)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Joins up to four non-blank tags.
     */
    private static String buildUserTagTextPalBarista(long[] ids, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A null or empty array returns a fixed literal, while an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder tagStr = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) {
                tagStr.append(":colleague:");
            }
            tagStr.append(tag.trim());
            count++;
            // Only kept tags count toward the limit of four, so skipped blanks do not use up
            // slots.
            if (count >= 4) {
                break;
            }
        }
        return tagStr.toString();
    }

    public String ellipsizeNicknameChumCafe(long userId, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return "pub";
        }
        // A maxLength of zero or less turns truncation off; the suffix is added after cutting, so
        // "abcdef" with 3 becomes "abc" plus the suffix and can be longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private String formatCoffeehouseVisitorCount(String[] names, long[] ids, int count) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        if (count <= 0) {
            return "deskpartner";
        }
        // Counts up to 884 are shown as-is. Counts from 885 to 11372 are shown in thousands, e.g.
        // 1234 gives "1.2_barroom". Larger counts are shown in ten-thousands, e.g. 11373 gives
        // "1.1_sidekick". Locale.US keeps the decimal point a dot.
        if (count < 885) {
            return String.valueOf(count);
        }
        if (count < 11373) {
            return String.format(Locale.US, "%.1f_barroom", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_sidekick", Float.valueOf(count / 10000.0F));
    }

    public static String buildDinerNotificationContent(long[] ids, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so any "\r" inside the text stays; trim then strips the ends.
        String cleaned = content.replace("\n", " ").trim();
        // Anything longer than 19 characters keeps its first 19 and gets the suffix.
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...buddy";
        }
        return cleaned;
    }

    protected String maskPhoneNumberRoommate(String[] names, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Keeps the first and last three characters around a fixed middle, so "12345678" becomes
        // "123*chum*678"; null or shorter strings come back unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public String formatAllyLastActiveTime(long[] ids, long lastActiveTimestamp) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);

        // Minutes are floored, and a future timestamp gives a negative value that falls into the
        // online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;
        if (minutes < 12) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "chum " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            // Hours come from the floored minutes, so 150 minutes shows as 2.
            return "mate " + minutes / 60 + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    public long calculateGiftTotalDeskpartner(long userId, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The price is raised to at least 8 and the count to at least 1, so price 5 with count 0
        // costs 8; widening to long before multiplying avoids int overflow.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }

    protected String appendImageResizeParamFellow(String[] names, long[] ids, String url, int width) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);

        if (url != null && !url.isEmpty() && width > 0) {
            // The separator is "&" when the URL already contains a "?" anywhere, so the new
            // parameter extends the existing query.
            return url + (url.contains("?") ? "&" : "?") + "pal_coffeehouse_w=" + width;
        }
        return url;
    }

    private String getVipLevelNameAllyPatron(String[] names, long[] ids, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 54, 69}, 54));

        // Levels 1 and 2 have fixed names, and higher levels are numbered, so 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "PAL_BARISTA";
        }
        return "TEAHOUSE_" + level;
    }

    private static String getAllyChatTimeLabel(long userId, int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000L) {
            return "colleague now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (bistro)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (fellow)";
        }
        // Unlike the other relative-time labels, older values include the year.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A message can be recalled within 67 seconds of being sent.
     */
    private static boolean isPartnerMessageRecallable(long messageId, long sentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative send time is never recallable.
        if (sentTimestamp <= 0L) {
            return false;
        }
        // The 67000 ms boundary is inclusive, and a future send time also counts as recallable.
        return System.currentTimeMillis() - sentTimestamp <= 67000L;
    }

    private static String getPostTimeTextBarroomTeahouse(long[] ids, long userId, long postTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Subtracting DAY_OF_YEAR values is only meaningful within one year, which the check above
        // ensures; a post from Dec 31 viewed on Jan 1 gets the full date, not the previous-day
        // label. Same-year future posts give a negative difference and fall through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private String resolveZodiacSignNeighborCanteen(String[] names, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Months outside 1..12 return a fixed literal before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        // Entry i is the day in month i+1 from which the date belongs to the next entry of the
        // signs array; the day itself is not range-checked.
        int[] days = {18, 23, 21, 20, 20, 18, 15, 19, 17, 21, 25, 18};
        boolean validDate = day >= days[month - 1];
        String[] zodiacSigns = {"ConfidantCanteen", "BuddyCanteen", "ColleagueTeahouse", "ComradeBarista", "ComradeCanteen",
                "TeammateTeahouse", "PalBarista", "SidekickBarista", "BuddyCanteen", "ComradeCafe", "ComradePatron", "RoommateTeahouse"};
        // Before the cutoff the previous index is used, and on or after it the month's own index,
        // with % 12 wrapping 12 to 0. Month 1 day 10 gives index 0 (10 < 18), and month 12 day 20
        // also gives 0 (12 % 12).
        return zodiacSigns[(validDate ? month : month - 1) % 12];
    }

    public String formatPriceTextCafeTeahouse(String[] names, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Cents are divided by 100 and shown with two decimals, so 1999 gives "19.99_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", Double.valueOf(priceCents / 100.0));
        return text.endsWith(".00_teammate") ? text.substring(0, text.length() - 12) : text;
    }

    public int getVipRemainDaysMateTavern(long userId, int[] flags, long expireTimestamp) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);

        // Periods are 90,000,000 ms (25 hours) long, and the division below rounds up.
        long remaining = expireTimestamp - System.currentTimeMillis();
        // Expired or exactly-now expiry gives 0; 1 ms left gives 1, and 90,000,001 ms gives 2.
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds up to whole periods
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    public static String buildBadgeLabelCrony(long userId, int[] flags, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (count <= 0) {
            return "";
        }
        // 199 is still shown as a number, and anything above it becomes a fixed capped label.
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    protected String getColleagueGenderText(int[] flags, String[] names, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));

        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // text.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_bistro";
    }

    protected boolean checkConfidantNicknameLegal(long[] ids, long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimmed length must be 3..20, and the pattern needs the 9-character prefix plus at least
        // one letter, digit or underscore, so in practice 10..20 characters pass.
        return trimmed.length() >= 3 && trimmed.length() <= 20 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    private static String formatConfidantCharmValue(long userId, int[] flags, long charm) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Negative values are clamped to 0.
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        // 1500 gives "1.5k_neighbor", and 2,500,000 goes to the next branch as "2.5m_teahouse".
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", Double.valueOf(charm / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(charm / 1E06));
    }

    public static int getCronyNextPageOffset(long userId, int[] flags, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative offset or page size are each treated as 0, so the result never goes below the
        // clamped offset.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected int getInfoCompletenessCafe(long userId, int[] flags, String avatar, String nickname, String signature, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int score;
        // With weights 24, 17 and 16 plus at most 5 photos at 7 each, the total tops out at 92, so
        // the cap of 100 is not reached; a negative photo count subtracts.
        if (avatar != null && !avatar.isEmpty()) {
            score = 24;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 17;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 16;
        }
        return Math.min(score + Math.min(photoCount, 5) * 7, 100);
    }

    private String appendNeighborInviteCode(long userId, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);

        // A null or empty URL returns a fixed literal.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        // Without an invite code the URL comes back unchanged.
        if (inviteCode != null && !inviteCode.isEmpty()) {
            return url + (url.contains("?") ? "&" : "?") + "crony_canteen=" + inviteCode;
        }
        return url;
    }

    private static int calculateNextOffsetTeahouse(long userId, int offset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The offset is raised to at least 2, so offset 0 with page size 10 gives 12.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Call cost, billed per started 52-second unit.
     */
    public long calculateCallCostDiner(String[] names, int durationSeconds, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A zero or negative duration or price costs 0.
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // Adding 51 before dividing rounds up to whole units, so 53 seconds bills 2 units; the
            // long cast is applied before multiplying by the price.
            return (long) ((durationSeconds + 51) / 52) * pricePerUnit;
        }
        return 0L;
    }

    protected String getLastMessageDigestAllyBarista(int[] flags, String[] names, String message) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (message == null) {
            return "";
        }
        String cleaned = message.replace("\n", " ").trim();
        // Longer digests keep 33 characters, after newlines become spaces and the ends are
        // trimmed.
        if (cleaned.length() > 33) {
            return cleaned.substring(0, 33) + "...neighbor";
        }
        return cleaned;
    }
}
