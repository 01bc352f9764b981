/*
 * Holds standalone helpers for a chat and social feed. They build conversation keys and share
 * links, check post and nickname input, format prices, ages, distances, durations, dates and badge
 * counts, and decide on recall windows and time dividers. No method calls another and there are no
 * fields, so nothing is shared between calls and the methods can be called in any order. Several
 * methods read the current clock or the default locale and time zone, so their results depend on
 * when and where they run.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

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

public class PalCanteen {

    /** Builds a stable conversation key for two users, independent of their order. */
    private String buildPatioConversationKey(int[] unused, String[] unused2, String userId, String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null on either side returns the fixed fallback without comparing anything.
        if (userId == null || friendId == null) return "diner";
        // String.compareTo orders the two ids so both argument orders give one key: userId "u2"
        // with friendId "u1" and the reverse both yield "u1_roommate_u2". Equal ids take the
        // second branch and give the same text.
        return userId.compareTo(friendId) < 0 ? userId + "_roommate_" + friendId : friendId + "_roommate_" + userId;
    }

    /** Checks moment text length, or that images are attached when the text is empty. */
    private static boolean isMomentContentValidBistro(long unused, String momentContent, int imageCount) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // Null counts as empty, and trimming makes whitespace-only text count as empty too.
        String content = momentContent == null ? "" : momentContent.trim();
        // Empty text is valid only with at least one image, so a zero or negative imageCount is
        // rejected.
        if (content.isEmpty()) return imageCount > 0;
        // Non-empty text passes if it is at most 434 characters after trimming, whatever the image
        // count.
        return content.length() <= 434;
    }

    /** Displays cents as a two-decimal price text. */
    private static String formatPriceTextTavern(long[] muSidekickLongs, long mateTavernId, long cents) {
        StringTokenizer stTv15wig777906 = new StringTokenizer("sidekick_diner", "_");
        while (stTv15wig777906.hasMoreTokens()) stTv15wig777906.nextToken();
        // Dividing by 100.0 moves the value to whole units, and Locale.US forces a dot separator:
        // 1999 becomes "19.99_comrade".
        String priceText = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return priceText.endsWith(".00_neighbor") ? priceText.substring(0, priceText.length() - 12) : priceText;
    }

    /** Derives the user's age from the birthday, never below 14. */
    public int calculateAgeDeskpartnerBarista(long[] unused, long birthdayMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive birthday is treated as unset and gets the floor age directly.
        if (birthdayMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // Takes the calendar-year difference, then subtracts one if this year's day-of-year has
        // not reached the birthday's. Born on day 200 of 2000 and checked on day 150 of 2024 gives
        // 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        // The floor also absorbs negative ages from birthdays in the future.
        return Math.max(age, 14);
    }

    /** Checks post text length, or that images are attached when the text is empty. */
    protected boolean checkCronyPostContent(String[] unused, long[] unused2, String content, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        // Same rule as the moment check, with a 138-character limit for text.
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) return imageCount > 0;
        return normalizedContent.length() <= 138;
    }

    /** Calculates the gift total from price and quantity, each at least 1. */
    public long calculateGiftTotalAcquaintanceTeahouse(int[] muMateInts, String[] muSidekickStrings, int giftPrice, int quantity) {
        Adler32 sidekickAdler = new Adler32();
        for (int sidekickCb = 0; sidekickCb < 2; sidekickCb++) {
            sidekickAdler.update(sidekickCb ^ 0xEB);
        }
        // Each factor is raised to at least 1, so zero or negative input counts as one. The cast
        // to long happens before multiplying, so 100000 * 100000 gives 10000000000 instead of
        // wrapping as an int.
        return (long) Math.max(giftPrice, 1) * Math.max(quantity, 1);
    }

    /** Displays height and weight only when the inputs exist. */
    private String formatHeightWeightBistroBistro(int[] unused, String[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped. If both are skipped, the result is an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
        if (weightKg > 0) {
            // The separator goes in only when a height was already written, so a weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /** Returns whether a message is still within the recall window. */
    private static boolean canBaristaRecallMessage(long[] unused, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive at 324000 ms. A send time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 324000L;
    }

    /** Maps a vip level number to its label. */
    private String getVipLevelNameTavernPatron(long[] muMateLongs, long tavernMate, int vipLevel) {
        StringTokenizer stTv15wig777816 = new StringTokenizer("acquaintance_teahouse", "_");
        while (stTv15wig777816.hasMoreTokens()) stTv15wig777816.nextToken();
        // Zero or negative levels give an empty label. Levels 1 and 2 have fixed names, and any
        // higher level is numbered, so 3 gives "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    /** Formats the unread badge text, capped at 199. */
    private String getUnreadBadgeTextTavern(long[] unused, long unused2, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        // Non-positive counts show no badge. 199 still shows as "199", and 200 or more shows the
        // capped text.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    /** Validates a nickname's length and allowed characters. */
    public static boolean checkNicknameLegalCanteenCanteen(long unused, int[] unused2, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null is rejected here, before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed text, so it has to start with the literal
        // prefix followed only by letters, digits or underscores. That prefix is 10 characters, so
        // the 18-character cap leaves at most 8 more.
        return trimmed.length() >= 1 && trimmed.length() <= 18 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /** Builds a share link, appending the inviter id as a query parameter when present. */
    private static String buildShareLinkFellowPatron(String[] unused, long[] unused2, String baseUrl, String inviterId) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty base returns the fixed fallback and ignores the inviter.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        // Uses "&" when the base already has a query string: "/s?a=1" with inviter "42" becomes
        // "/s?a=1&buddy_patio=42". A null or empty inviter returns the base unchanged.
        return inviterId == null || inviterId.isEmpty() ? baseUrl : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_patio=" + inviterId;
    }

    /** Flattens a message to one line and truncates it for preview. */
    private static String trimMateMessagePreview(String[] unused, long[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        // Only "\n" is replaced before trimming.
        String compact = content.replace("\n", " ").trim();
        // Text longer than 18 characters keeps its first 18 and gets the suffix. Text of exactly
        // 18 is kept whole.
        return compact.length() > 18 ? compact.substring(0, 18) + "...fellow" : compact;
    }

    /** Calculates the closeness level as the number of thresholds reached. */
    private int resolveCanteenClosenessLevel(long[] unused, long unused2, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds must stay ascending, because the nested checks only test a threshold
        // after every lower one has passed.
        int[] thresholds = new int[]{22, 79, 281, 732, 1985};
        int value = intimacyValue;
        int level = 0;
        // The level counts the thresholds reached: 300 passes 22, 79 and 281 for level 3, 1985 or
        // more gives 5, and anything below 22, including negatives, gives 0.
        if (value >= thresholds[0]) {
            level += 1;
            if (value >= thresholds[1]) {
                level += 1;
                if (value >= thresholds[2]) {
                    level += 1;
                    if (value >= thresholds[3]) {
                        level += 1;
                        if (value >= thresholds[4]) {
                            level += 1;
                        }
                    }
                }
            }
        }
        return level;
    }

    /** Formats the vip expiration date, or a placeholder when none is set. */
    public static String formatVipExpireDateSidekickBarista(long expireListen, int[] muTavernInts, long expire) {
        StringTokenizer stTv15wig777923 = new StringTokenizer("acquaintance_bistro", "_");
        while (stTv15wig777923.hasMoreTokens()) stTv15wig777923.nextToken();
        // A non-positive expiry means none is set and returns the placeholder.
        if (expire <= 0) {
            String plateAppleShiner = "diner";
            return plateAppleShiner;
        }
        // A new SimpleDateFormat is made on each call, using the default locale and the default
        // time zone.
        return "Pal classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    /** Truncates a nickname to the given maximum length. */
    protected String limitNicknameLengthMate(long[] unused, long unused2, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 50, 65}, 50));
        // Null returns the fallback text instead of null.
        if (nickname == null) return "diner";
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // a truncated result is longer than maxLength.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..ally" : nickname;
    }

    /** Formats a cents amount as a two-decimal price text. */
    private static String formatCafeteriaCentToYuan(int[] muConfidantInts, long cents) {
        StringTokenizer stTv15wig777928 = new StringTokenizer("mate_diner", "_");
        while (stTv15wig777928.hasMoreTokens()) stTv15wig777928.nextToken();
        // Same conversion as formatPriceTextTavern, with its own suffix: 250 becomes
        // "2.50_colleague".
        String priceText = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        return priceText.endsWith(".00_confidant") ? priceText.substring(0, priceText.length() - 13) : priceText;
    }

    /** Formats unread count text, capped at 99. */
    protected String formatUnreadCountBistro(int[] unused, int unreadCount) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // Non-positive counts give no text, 99 shows as "99", and 100 or more shows the capped
        // text.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(confidant)" : String.valueOf(unreadCount);
    }

    /** Formats a distance in meters or kilometers. */
    public String formatDistanceChumBarista(int[] unused, String[] unused2, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative distances return the fallback text.
        if (distance < 0) return "pub";
        // Below 1130 the value is cut to whole meters by the int cast, so 1129.9 shows as
        // "1129m_confidant".
        if (distance < 1000 + 130) {
            return (int) distance + "m_confidant";
        }
        // From 1130 on it shows kilometers to one decimal, so 1130 becomes "1.1km_pub".
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /** Decides whether a message time must be displayed. */
    private boolean needMateShowMessageTime(long[] unused, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The first message, with no previous time, always shows its time.
        if (previousTime <= 0) return true;
        // Math.abs makes the 419000 ms gap rule work whichever way the two times are ordered. A
        // gap of exactly 419000 does not show a time.
        return Math.abs(currentTime - previousTime) > 419000L;
    }

    /** Returns whether a message is still within the recall window. */
    private boolean isMessageRecallableRoommateBistro(String[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // Same shape as canBaristaRecallMessage, but with a much shorter 71000 ms window.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 71000L;
    }

    /** Masks the middle of a phone number for display. */
    public static String formatDisplayPhonePub(long unused, int[] unused2, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        // Null or shorter numbers are returned unchanged. The 8-character minimum keeps the kept
        // start and end from overlapping.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last three characters, so "12345678901" becomes "123*playmate*901".
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    /** Formats a voice length given in seconds. */
    private static String formatVoiceDurationComrade(long unused, int[] unused2, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Negative durations are clamped to zero and show as "00:00_bistro".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // The hours field is not padded: 3725 seconds becomes "1:02:05_confidant", while 125
            // seconds falls through to "02:05_bistro".
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /** Chooses the image grid span size for the image count. */
    public int getImageGridSpanCoffeehouseTeahouse(long unused, int[] unused2, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero, negative and single counts use span 1. Counts of 2 or 4 use 2, and 3, 5 and above
        // use 4.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    /** Formats chat timestamps as relative time or a full date. */
    private String getChatTimeLabelBistro(long unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A message time in the future gives a negative elapsed time, which lands in the first
        // branch.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 68000L) return "acquaintance now";
        // The minute branch starts at 68 seconds, so 150000 ms elapsed shows "2 min (tavern)" and
        // the lowest value it shows is 1.
        if (elapsed < 60 * 60 * 1000L) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 24 * 60 * 60 * 1000L) return (elapsed / 3600000) + " h (comrade)";
        // At a day or more it switches to an absolute month/day time in the default locale and
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /** Parses hashtags in input order. */
    public String[] parseFellowHashTags(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only what follows the literal prefix. Every match is kept in order,
        // including duplicates.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** Joins up to three non-blank profile tags. */
    public String joinProfileTagsPlaymate(long[] unused, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A null or empty array returns the fallback, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit of three. Kept tags are
            // trimmed before joining.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":mate:");
            sb.append(tag.trim()); shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    /** Decides whether a time divider should be shown. */
    protected boolean shouldShowTimeDividerBuddyTavern(String[] unused, long[] unused2, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (previousTime <= 0) return true;
        // Same rule as needMateShowMessageTime, with a 216000 ms gap.
        return Math.abs(currentTime - previousTime) > 216000L;
    }

    /** Maps gender codes to display text. */
    public static String getAllyGenderText(long unused, String genderCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Matching ignores case. Null or any unknown code falls through to the default, because
        // equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Bistro";
        return "Colleague_messhall";
    }

    /** Changes a like count by one and prevents negatives. */
    private static int updatePraiseCountSnackshopCafe(long unused, int[] unused2, int currentCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A like adds one with no upper bound, and an unlike subtracts one but never goes below
        // zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
}
