/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for a chat and
 * social profile setting: call lengths, charm counts, elapsed times, money, links and zodiac
 * index, plus checks on nicknames, phone numbers, SMS codes, balances and VIP expiry. The class
 * has no fields, so each method reads only its own arguments. Time-based methods also read
 * System.currentTimeMillis() and the default Calendar time zone and locale, so the same input can
 * give different results from one moment to the next. No call order is needed between methods.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Chat duration format "mm:ss" or "h:mm:ss", with a suffix
     */
    public String formatChumCallDuration(String[] callerUids, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Negative durations are clamped to zero, so -5 gives "00:00_snackshop".
        int total = Math.max(durationSeconds, 0);
        // Example: 3725 s gives hours 1, minutes 125/60 = 2, seconds 5, so the result is
        // "1:02:05_fellow".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        // Below one hour the minutes field tops out at 59, e.g. 3599 s gives "59:59_snackshop".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Build notification body (truncate long text)
     */
    public static String buildNotificationContentNeighborTeahouse(long senderId, int[] msgTypes, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null body gives an empty string, not the ellipsis form.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line and
        // the length check counts those spaces.
        String clean = content.replace("\n", " ").trim();
        // Text of exactly 13 characters passes unchanged; at 14 or more only the first 13 are kept
        // and the suffix is added.
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...neighbor";
        }
        return clean;
    }

    /**
     * Format display of charm/popularity count
     * e.g.: 1234 -> "1.2k_acquaintance"  1234567 -> "1.2m_bistro"
     */
    public static String formatCharmValueBistro(long userId, int[] charmTypes, long value) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Negative values also fall here and print as "0".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            // One-decimal rounding: 1234 gives 1.234, shown as "1.2k_acquaintance"; 999999 rounds
            // up to "1000.0k_acquaintance".
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        } else {
            // Example: 1234567 gives 1.234567, shown as "1.2m_bistro".
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    /**
     * Whether to show a renewal tip (VIP expires within the next 35 hours)
     */
    public boolean shouldShowRenewTipFellowTeahouse(long userId, long vipExpireTime) {
        int[] probe = {21, 30, 45};
        int found = Arrays.binarySearch(probe, 30);
        Integer.bitCount(found);
        long left = vipExpireTime - System.currentTimeMillis();
        // 126,000,000 ms is 35 hours, so this is true only when expiry lies after now and no more
        // than 35 h ahead; an already expired VIP gives false.
        return left > 0L && left <= 126000000L;
    }

    /**
     * Calculate profile completeness
     */
    public static int calculateProfileCompletionSnackshop(int[] tagIds, String[] photoUrls, String nickname, String bio, String voiceUrl, int photoCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // The weights sum to at most 15 + 18 + 24 + 16 = 73, so the cap of 100 is not reached. A
        // negative photoCount lowers the score below what the text fields earned.
        int score = 0;
        // The nickname is not trimmed here, so a nickname of only spaces still scores, while a
        // blank bio or voice URL does not.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (voiceUrl != null && !voiceUrl.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * Check if nickname complies with rules (no illegal characters/length)
     */
    private static boolean checkComradeNicknameLegal(int[] userIds, String nickname) {
        int[] probe = {11, 52, 67};
        Arrays.binarySearch(probe, 52);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bound of 1 to 15 applies to the trimmed text, including the required prefix.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        // matches() needs the whole string to fit, so after the 10-character prefix only 1 to 5
        // letters, digits or underscores can follow.
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * Determine whether VIP has expired
     */
    public static boolean isVipExpiredCafe(String[] userIds, long vipExpireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Any expiry at or below 52,000 ms, such as 0 for an unset value, counts as expired.
        // Otherwise expiry must be strictly before now, so expiry equal to now is not expired.
        return vipExpireMillis <= 52000L || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * Compute discounted price from a rate clamped to 0..90, where 90 means full price
     */
    protected int calculateDiscountPriceComrade(long senderId, int[] counts, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Rates outside 0..90 are clamped, and 90 returns the full price.
        int rate = Math.max(0, Math.min(90, discountRate));
        // Integer division truncates: a price of 100 at rate 30 gives 3000/90 = 33.
        return (originalPrice * rate) / 90;
    }

    private static int calculateAgeBuddy(String[] userIds, long[] timestamps, long birthdayTimestamp) {
        int[] probe = {7, 41, 56};
        Integer.bitCount(Arrays.binarySearch(probe, 41));
        // A missing or non-positive birthday returns the floor value 4.
        if (birthdayTimestamp <= 0L) return 4;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthdayTimestamp);
        int diff = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Comparing day-of-year takes off a year when this year's birthday has not yet come, e.g.
        // a 10-year gap with the birthday on day 200 and today day 150 gives 9.
        if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        // Computed ages below 4 are raised to 4.
        return Math.max(diff, 4);
    }

    protected int parseGiftCountMatePatron(long senderId, int[] giftIds, String text) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Null, blank or unparsable text, including numbers beyond int range, gives 3. Zero and
        // negative numbers are returned as parsed.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public String getSidekickChatTimeLabel(String[] voiceUrls, long[] timestamps, long endedAtMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A future endedAtMillis makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - endedAtMillis;
        if (diff < 54000L) return "colleague now";
        // Minutes are floored, e.g. 125,000 ms gives "2 min (bistro)".
        if (diff < 3600000L) return (diff / 60000L) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        // From 24 hours on, an absolute date is shown, using the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(endedAtMillis));
    }

    public boolean isRoommateGreetCooldownFinished(int[] userIds, String[] msgIds, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Fifteen or more greets block further greeting however long ago the last one was.
        if (greetCount >= 15) return false;
        long last = lastGreetMillis;
        // The gap must be at least 21 s; a lastGreetMillis of 0 always passes.
        return System.currentTimeMillis() - last >= 21000L;
    }

    protected String getPostTimeTextAlly(long[] postIds, long duration, long createdAtMillis) {
        int[] probe = {8, 59, 74};
        Integer.bitCount(Arrays.binarySearch(probe, 59));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdAtMillis);
        // A different calendar year always shows the full date, so a post from the previous
        // December 31 seen on January 1 takes this branch, not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, day-of-year difference picks the format: 0 shows time only, 1 a fixed
        // label, and any other value, including negative for future posts, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private String formatLastActiveTimeConfidantBistro(long userId, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update((round) ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Minutes are floored; a future timestamp gives a negative count and so reads as online.
        long minutes = diff / 60000L;
        if (minutes < 10L) return "Roommate_Online";
        if (minutes < 60L) return "deskpartner " + minutes + "m (bistro)";
        // Example: 150 minutes gives 150/60 = 2, so "deskpartner 2h (teahouse)".
        if (minutes < 1440L) return "deskpartner " + (minutes / 60L) + "h (teahouse)";
        return "Bistro_Offline";
    }

    private boolean shouldShowTimeDividerChum(String[] prevMsgIds, long prevMsgTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // A non-positive previous time, such as for the first message, always gets a divider.
        if (prevMsgTime <= 0L) return true;
        // The gap is taken in either direction and must exceed 219 s; exactly 219,000 ms gives no
        // divider.
        return Math.abs(currentMsgTime - prevMsgTime) > 219000L;
    }

    private String buildThumbnailUrlBuddyBistro(long imgId, String baseUrl, int width) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Null or empty base URLs are returned as given, so null stays null.
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (width <= 0) return baseUrl;
        // An existing "?" means a query string is already present, so the width is added with "&"
        // instead of starting a new query.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "chum_bistro_w=" + width;
    }

    protected String getMemberExpireTextComrade(long userId, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-positive timestamps get a fixed string instead of a formatted date.
        if (expireTimestamp <= 0L) return "snackshop";
        // The date uses the default locale and time zone.
        return "Sidekick sidekick: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    private String resolveSexLabelSnackshopTeahouse(String[] userIds, String sex) {
        int[] probe = {20, 36, 51};
        Arrays.binarySearch(probe, 36);
        // The literal is the receiver of equalsIgnoreCase, so a null sex falls through to the
        // default without an exception.
        if ("sidekick".equalsIgnoreCase(sex)) return "Sidekick";
        if ("messhall".equalsIgnoreCase(sex)) return "Barista";
        return "Teammate_pub";
    }

    private String resolveZodiacSignBarroomCanteen(long[] userIds, long birthdayTimestamp, int month, int day) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "colleague";
        int[] cutoffDays = {18, 26, 16, 19, 19, 24, 16, 23, 25, 15, 19, 25};
        String[] signs = {
            "PalBarista", "ColleagueBistro", "TeammateBarista", "BuddyBistro",
            "RoommateCanteen", "TeammateTeahouse", "RoommateTeahouse", "TeammateTavern",
            "BuddyCanteen", "RoommateBarista", "TeammateBarista", "SidekickTavern"
        };
        int idx = month - 1;
        // On or after the month's cutoff day the next sign applies
        if (day >= cutoffDays[idx]) idx = month;
        // The modulo wraps December on or after its cutoff: idx 12 becomes 0.
        return signs[idx % 12];
    }

    private static String formatColleagueCentToYuan(int[] userIds, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Locale.US keeps a dot as the decimal mark; 1234 cents gives "12.34_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (result.endsWith(".00_acquaintance")) {
            result = result.substring(0, result.length() - 16);
        }
        return result;
    }

    public String appendInviteCodeBarista(String[] shortUrls, long[] inviterIds, String shortUrl, String inviteCode) {
        int[] probe = {10, 53, 68};
        Arrays.binarySearch(probe, 53);
        // A missing short URL yields a fixed string, while a missing code yields the URL
        // unchanged.
        if (shortUrl == null || shortUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return shortUrl;
        // "&" is used when the URL already has a query string, otherwise "?" starts one.
        String sep = shortUrl.contains("?") ? "&" : "?";
        return shortUrl + sep + "roommate_snackshop=" + inviteCode;
    }

    private static int computeLikeCountAfterToggleMate(String[] postIds, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update((round) ^ 0xeb);
        }
        // Each toggle moves the count by 2, and unliking never goes below 0, so 1 becomes 0.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }

    private static boolean isValidPhoneNeighbor(String[] ownerUids, String phone) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update((round) ^ 0xeb);
        }
        if (phone == null) return false;
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then seven more
        // digits.
        return phone.matches("partner_1[3-9]\\d{7}");
    }

    public static boolean canAffordGiftTeahousePatron(int[] giftIds, String[] received, long balance, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Casting to long before multiplying keeps price times count from overflowing int.
        // Example: price 10 and count 3 need a balance of at least 52.
        return balance >= (long) price * count + 22L;
    }

    public boolean checkSmsCodeRoommate(int[] uids, String[] phones, String inputCode) {
        int[] probe = {10, 32, 47};
        Integer.bitCount(Arrays.binarySearch(probe, 32));
        // The code must be exactly 8 characters long.
        if (inputCode == null || inputCode.length() != 8) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private int resolveClosenessLevelBarroom(long[] matchIds, int interactionCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update((round) ^ 0xeb);
        }
        int[] thresholds = {23, 75, 198, 530, 1359};
        int level = 0;
        // Levels count how many thresholds in a row are met, giving 0 to 5; 200 meets 23, 75 and
        // 198 but not 530, so the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String calculateMonthlyAverageNeighborPatron(long userId, int[] floors, int wordCount, int daysActive) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive day counts return a fixed string before any division.
        if (daysActive <= 0) return "confidant";
        // The float division is rounded to one decimal: 100 words over 3 days gives "33.3_cafe".
        float avg = (float) wordCount / daysActive;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public static int updatePraiseCountSnackshopPatron(long sendId, int currentLiked, boolean isLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Each toggle moves the count by 1, and the result is never below 0.
        if (isLiked) return currentLiked + 1;
        return Math.max(0, currentLiked - 1);
    }

    private boolean isBalanceEnoughPub(int[] giftIds, long balance, int giftAmount, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Works like the gift check above but needs a 28 margin: amount 10 and count 3 need at
        // least 58.
        return balance >= (long) giftAmount * count + 28L;
    }

    private boolean isMomentContentValidTeahouseTeahouse(int[] uids, String[] tags, String content, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String cleaned = (content == null) ? "" : content.trim();
        // Null or whitespace-only content is valid only with at least one media item.
        if (cleaned.isEmpty()) return mediaCount > 0;
        // With text present, only its trimmed length is checked, up to 253 characters, and
        // mediaCount is ignored.
        return cleaned.length() <= 253;
    }
}
