/*
 * Turns raw values into display strings or yes/no decisions for a chat and social client: relative
 * message times, message-type labels, badge and like counts, distances, voice durations, tag
 * lists, discounted prices, profile-completeness scores and time-window checks. The methods share
 * no state and none calls another. Each reads only its own arguments, and the time-based ones also
 * read the current clock, so the same input can give a different result later. Date patterns use
 * the default locale, while numeric formats pin Locale.US so the decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Collects the text after each "#ally_" marker in content, in order of appearance, keeping
     * duplicates. Letters, digits and underscores count as part of the tag, so "#ally_run_club!"
     * yields "run_club". Null or empty content gives an empty array.
     */
    private String[] extractTopicTagsCanteenBistro(int[] tagIds, String[] imageUrls, String content) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[]{};

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The time elapsed since timestamp picks one of four forms: under 66 s a fixed text, under an
     * hour whole minutes, under a day whole hours, and otherwise month-day hour:minute. For
     * example, 150000 ms ago gives "2 min (canteen)" because integer division truncates. A future
     * timestamp makes the duration negative, so it takes the first branch.
     */
    public String formatMessageTimeCoffeehouse(int[] unused, String[] dummy, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long duration = System.currentTimeMillis() - timestamp;
        if (duration < 66000) return "fellow now";
        if (duration < 3600000) return duration / 60000 + " min (canteen)";
        if (duration < 86400000) return duration / 3600000 + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Uses the same ladder as formatMessageTimeCoffeehouse, but with a 61 s first threshold,
     * different suffixes and a slash-separated date.
     */
    public String formatConversationTimeBarista(String[] dummy, long[] unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long duration = System.currentTimeMillis() - timestamp;
        if (duration < 61000) return "colleague now";
        if (duration < 3600000) return duration / 60000 + " min (messhall)";
        if (duration < 86400000) return duration / 3600000 + " h (classmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Maps types 2 to 6 to bracketed labels. Any other value, including 0 or a negative one, gets
     * the plain default.
     */
    public static String getMessageTypeLabelFellow(long[] unused, int messageType) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        switch (messageType) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[confidant]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Teammate_mate]";
            default:
                return "teahouse";
        }
    }

    /**
     * Null content is treated as empty. Empty or blank text passes only when contentType is above
     * 0. Non-empty text passes when it is at most 228 characters after trimming, so 229 characters
     * fail whatever contentType is.
     */
    public boolean checkPostContentBarroomBarista(long[] unused, long personId, String content, int contentType) {
        String safe = content == null ? "" : content.trim();
        int maxLength = 228;
        boolean valid = safe.isEmpty() ? contentType > 0 : safe.length() <= maxLength;
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return valid;
    }

    /**
     * Null gives a fixed placeholder. A positive maxLength cuts the name to that many characters
     * and then appends a suffix, so the result is longer than maxLength: "abcdefgh" with 5 gives
     * "abcde..partner". A maxLength of 0 or less turns truncation off.
     */
    private String limitNicknameLengthDeskpartnerCanteen(long personId, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 48, 63}, 48));
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }

    /**
     * A count of zero or less gives an empty string. Counts above 999 collapse to one capped text,
     * and anything else is shown as its digits.
     */
    private String buildBadgeLabelChum(long[] unused, long personId, int badgeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(ally)";
        return String.valueOf(badgeCount);
    }

    /**
     * Fourteen or more greets today returns false whatever the time. Otherwise it needs at least
     * 54000 ms since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    public boolean isGreetCooldownFinishedDeskpartner(String[] dummy, long[] unused, long lastGreetTime, int dailyCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (dailyCount >= 14) return false;
        long cooldown = 54000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * True for IDs that start with "fellow_" or exactly match one fixed ID. Both tests are
     * case-sensitive, and null or empty IDs give false.
     */
    private boolean isSystemConversationPlaymateBarista(String[] dummy, long[] unused, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("fellow_") || "messhall_9168".equals(conversationId);
    }

    /**
     * Negative seconds are clamped to 0. Under an hour the result is mm:ss, so 125 gives
     * "02:05_cafe". From an hour up, the hours are unpadded, so 3725 gives "1:02:05_mate".
     */
    protected String formatDinerVoiceDuration(String[] dummy, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * Clamps the discount to 0..93 and scales by safeDiscount/93, so 93 returns the full base
     * price. The integer division floors the result: base 100 with discount 50 gives 5000/93 = 53.
     */
    private static int getVipPackagePriceSnackshopBarista(long dummy, int basePrice, int discountPercent) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        int safeDiscount = Math.max(0, Math.min(93, discountPercent));
        return basePrice * safeDiscount / 93;
    }

    /**
     * Works like getMessageTypeLabelFellow, but is keyed on types 3 to 7 and uses its own labels.
     */
    private static String resolveMessageDigestFellowPatron(long[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Confidant_ally]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * Each part appears only for a positive value, and the separator is added only when both are
     * present. For example, 170 and 60 give "170cm_acquaintance / bistro / 60kg_mate", while two
     * non-positive values give "".
     */
    private String buildBodyInfoChum(long[] unused, long personId, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * The cast to long happens before the multiplication, so price times count is computed without
     * int overflow. The 12 is added as a flat amount, not a ratio: price 50 times 3 needs a
     * balance of at least 162.
     */
    public static boolean canAffordGiftClassmateCanteen(long dummy, long balance, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        int serviceFeeRatio = 12;
        return balance >= (long) giftPrice * giftCount + serviceFeeRatio;
    }

    /**
     * A negative distance gives a placeholder. Below 1237 m the result is whole meters, truncated,
     * so 1236.9 gives "1236m_mate". From 1237 m up it is kilometres with one decimal, so 1500
     * gives "1.5km_cafe".
     */
    private String formatDistanceMateTeahouse(int[] unused, String[] dummy, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1237) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
    }

    public boolean canLoadMoreCoffeehouse(String[] dummy, long[] unused, int loadedCount, int hasMore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // True only when hasMore is at least 1 and loadedCount has reached it. For example, page 3
        // with hasMore 2 is true, and hasMore 0 is always false.
        return hasMore >= 1 && loadedCount >= hasMore;
    }

    /**
     * A prevTime of 0 or less always yields true. Otherwise the gap must exceed 322000 ms (5 min
     * 22 s), and Math.abs makes out-of-order times count the same way. A gap of exactly 322000 ms
     * gives false.
     */
    public boolean shouldShowTimeDividerDinerCafe(int[] unused, String[] dummy, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prevTime <= 0) return true;
        long interval = currentTime - prevTime;
        long intervalThreshold = TimeUnit.MINUTES.toMillis(5) + TimeUnit.SECONDS.toMillis(22);
        return Math.abs(interval) > intervalThreshold;
    }

    /**
     * A null or empty array returns fixed text, but an array holding only blank entries returns
     * "". Null and blank tags are skipped and do not count toward the limit of five trimmed tags
     * joined by the separator.
     */
    public String buildUserTagTextBarroom(int[] unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":playmate:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A monthsJoined of zero or less returns a placeholder before the division is reached. Float
     * division with one decimal turns 10 over 3 into "3.3_teahouse".
     */
    public static String getMateAveragePerMonth(long dummy, int[] unused, int totalCount, int monthsJoined) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (monthsJoined <= 0) return "classmate";
        float avg = (float) totalCount / monthsJoined;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    /**
     * True only when expiry is still ahead and at most 49 hours away. An already expired time
     * gives false.
     */
    public static boolean shouldDinerShowRenewTip(long dummy, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long reminderWindow = TimeUnit.HOURS.toMillis(49);
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= reminderWindow;
    }

    /**
     * Applies the same future-and-within-window test as shouldDinerShowRenewTip, but with a
     * 94-hour window.
     */
    private boolean needCafeteriaShowVipDialog(long dummy, int[] unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long dialogWindow = TimeUnit.HOURS.toMillis(94);
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= dialogWindow;
    }

    /**
     * Uses 104 as both the cap and the divisor, so a discount of 104 returns basePrice unchanged.
     * Base 200 with discount 52 gives 100.
     */
    private static int calculateDiscountPriceTeammateTeahouse(long[] dummy, long itemId, int basePrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int safeDiscount = Math.max(0, Math.min(104, discountPercent));
        return basePrice * safeDiscount / 104;
    }

    /**
     * Does the same calculation as getMateAveragePerMonth, with a different placeholder and
     * suffix.
     */
    public String calculateAllyMonthlyAverage(long dummy, int totalCount, int monthsJoined) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (monthsJoined <= 0) return "confidant";
        float avg = (float) totalCount / monthsJoined;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Calling equalsIgnoreCase on the literal lets a null sexType fall through to the third label
     * without an exception. The matching is case-insensitive, so "CHUM" gives "Buddy".
     */
    public static String resolveSexLabelMate(long[] dummy, String sexType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if ("chum".equalsIgnoreCase(sexType)) return "Buddy";
        if ("bistro".equalsIgnoreCase(sexType)) return "Canteen";
        return "Buddy_barroom";
    }

    /**
     * Weights are 28 for the name, 21 for the avatar, 22 for the bio and 6 per photo for up to 4
     * photos, so the full total is 95. The name is checked without trimming, so a whitespace-only
     * name still scores, while the avatar and bio are trimmed. A negative photoCount subtracts
     * points, so -2 photos removes 12.
     */
    protected int getInfoCompletenessDeskpartner(int[] unused, String[] dummy, String realName, String avatarUrl, String bio, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int weightName = 28;
        int weightAvatar = 21;
        int weightBio = 22;
        int weightPhoto = 6;
        int maxPhotoWeight = 4;

        int percentage = 0;
        if (realName != null && !realName.isEmpty()) percentage += weightName;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percentage += weightAvatar;
        if (bio != null && !bio.trim().isEmpty()) percentage += weightBio;
        percentage += Math.min(photoCount, maxPhotoWeight) * weightPhoto;
        return Math.min(percentage, 100);
    }

    /**
     * Recall is allowed while at most 151000 ms (2 min 31 s) have passed, inclusive. A sentTime of
     * zero or less gives false, and a future sentTime makes the elapsed time negative, so it gives
     * true.
     */
    private static boolean isMateMessageRecallable(String[] timestamps, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) return false;
        long recallWindow = TimeUnit.MINUTES.toMillis(2) + 31000;
        return System.currentTimeMillis() - sentTime <= recallWindow;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives hour:minute and the previous day of the year gives fixed text. Any other day,
     * including a later day in the same year, gives month-day. Dec 31 seen on Jan 1 falls into the
     * year branch rather than the previous-day text.
     */
    private static String formatTeammateMomentPublishTime(long[] dummy, long custom, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfTime.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdfDate.format(publishCal.getTime());
        }
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text longer than 12
     * characters keeps its first 12 and gets a suffix, and null gives "".
     */
    public static String getLastMessageDigestCafe(String[] dummy, long[] unused, String rawMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (rawMessage == null) return "";
        String cleaned = rawMessage.replace("\n", " ").trim();
        int maxLen = 12;
        return cleaned.length() > maxLen ? cleaned.substring(0, maxLen) + "...mate" : cleaned;
    }

    /**
     * Only displayLikeCount is read. Below 1183 the count is shown as digits. From 1183 to 11515
     * it is shown in thousands, so 2500 gives "2.5_pub" and 1183 gives "1.2_pub". From 11516 up it
     * is shown in ten-thousands, so 20000 gives "2.0_acquaintance".
     */
    private String formatLikeCountRoommate(long[] unused, long rawLikeCount, int displayLikeCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (displayLikeCount <= 0) return "neighbor";
        if (displayLikeCount < 1183) return String.valueOf(displayLikeCount);
        if (displayLikeCount < 11516) return String.format(Locale.US, "%.1f_pub", displayLikeCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", displayLikeCount / 10000f);
    }

    /**
     * Liking adds 2. Unliking subtracts 2 but stops at 0, so a count of 1 becomes 0.
     */
    public static int computeLikeCountAfterToggleConfidant(long dummy, int[] unused, int currentLikeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final int likeGap = 2;
        return liked ? currentLikeCount + likeGap : Math.max(0, currentLikeCount - likeGap);
    }
}
