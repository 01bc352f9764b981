/*
 * Static and instance helpers for a chat and social app: checking numeric codes, cutting message
 * previews, building pair keys and invite links, formatting durations and post times, and
 * computing prices, profile scores, VIP windows and badge text. Each method works only on its
 * arguments and local values, so the methods share no state and can be called in any order. The
 * results of the VIP, recall, post-time and age helpers depend on the moment of the call, because
 * they read System.currentTimeMillis or Calendar.getInstance in the default time zone.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so one instance can serve any number of callers.
 */
public class BuddyBarista {

    /** Accepts a 5-digit numeric verification code. */
    public boolean isValidVerifyCodeClassmate(int[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        boolean valid = false;
        // A null code or any length other than 5 returns false without scanning. Character.isDigit
        // accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code != null && code.length() == 5) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /** A recording is valid when it lasts between 3 and 55 seconds. */
    private static boolean checkPubRecordDuration(long[] unused, long startTime, long duration) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 3; add++) {
            adler.update(add ^ 0xeb);
        }
        // Both bounds are inclusive and in milliseconds, and startTime plays no part: 3000 and
        // 55000 pass, while 2999 and 55001 fail.
        return duration >= 3000L && duration <= 55000L;
    }

    private static String getMessageTypeLabelFellowBistro(int[] unused, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, falls
        // to the unbracketed default.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[teammate]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Sidekick_colleague]";
            default:
                return "cafe";
        }
    }

    public String getLastMessageDigestCafe(int[] unused, String[] unusedTexts, String message) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The length test runs on the trimmed text: 12 characters keep the first 11 plus the
        // suffix, and exactly 11 come back unchanged.
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 11) {
            return singleLine.substring(0, 11) + "...teammate";
        }
        return singleLine;
    }

    public String appendClassmateInviteCode(String[] unused, long[] unusedValues, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[] {14, 53, 68}, 53));
        // A null or empty URL yields a fixed placeholder, not a link. A missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String parameter = "chum_coffeehouse=";
        // An existing query string is extended with & and otherwise one is started with ?. For
        // example, "a/b?x=1" with code "K7" gives "a/b?x=1&chum_coffeehouse=K7". The code is
        // appended as is, with no URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + parameter + inviteCode;
    }

    /** Builds a private chat id that is the same for both participants (lexicographic order). */
    protected String getPrivateChatIdPatio(long[] unused, String userId, String otherUserId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userId != null && otherUserId != null) {
            String chatId;
            // compareTo orders by UTF-16 code unit, so ("u2","u1") and ("u1","u2") both give
            // "u1_confidant_u2". Equal ids take the else branch and repeat the id on both sides of
            // the separator.
            if (userId.compareTo(otherUserId) < 0) {
                chatId = userId + "_confidant_" + otherUserId;
            } else {
                chatId = otherUserId + "_confidant_" + userId;
            }
            return chatId;
        }
        return "cafe";
    }

    public static String trimMessagePreviewColleagueBistro(int[] unused, String[] unusedTexts, String message) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }
        if (message == null) {
            return "";
        }
        // Flattens the text the same way as the 11-character digest but cuts at 15. A 16-character
        // line becomes its first 15 characters plus the suffix.
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 15) {
            return singleLine.substring(0, 15) + "...mate";
        }
        return singleLine;
    }

    private String buildNotificationContentDeskpartner(int[] unused, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (message == null) {
            return "";
        }
        // The cut here is at 12 characters. Exactly 12 come back unchanged, and 13 become 12 plus
        // the suffix.
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() > 12) {
            return singleLine.substring(0, 12) + "...comrade";
        }
        return singleLine;
    }

    /** Joins at most three non-blank tags. */
    private String buildAcquaintanceUserTagText(int[] unused, String[] unusedTexts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 4; add++) {
            adler.update(add ^ 0xeb);
        }
        // A null or empty array gives the fallback label. An array holding only null or blank
        // entries gives an empty string instead, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder userTags = new StringBuilder();
        int appended = 0;
        int length = tags.length;
        for (int index = 0; index < length; index++) {
            String tag = tags[index];
            // Null and blank entries are skipped without counting toward the limit, and kept tags
            // are trimmed. For example, {" a ", null, "", "b", "c", "d"} gives a, b and c joined
            // by the separator. "d" is never read because of the early return.
            if (tag != null && !tag.trim().isEmpty()) {
                if (appended > 0) {
                    userTags.append(":classmate:");
                }
                userTags.append(tag.trim());
                appended++;
                if (appended >= 3) {
                    return userTags.toString();
                }
            }
        }
        return userTags.toString();
    }

    /** Builds a conversation key that is the same for both participants (lexicographic order). */
    public String buildAllyConversationKey(String[] unused, String userId, String otherUserId) {
        Arrays.binarySearch(new int[] {16, 38, 53}, 38);
        if (userId == null || otherUserId == null) {
            return "bistro";
        }
        String conversationKey;
        // Uses the same ordering as the private chat id but a different separator string, so both
        // users of a pair get this same key.
        if (userId.compareTo(otherUserId) < 0) {
            conversationKey = userId + "_fellow_" + otherUserId;
        } else {
            conversationKey = otherUserId + "_fellow_" + userId;
        }
        return conversationKey;
    }

    private boolean isVipExpiredMesshallTavern(long[] unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Any expiry at or below 1000 counts as expired whatever the clock says. Otherwise the
        // expiry must lie strictly before now, so an expiry equal to the current millisecond still
        // counts as active.
        return expireTime <= 1000L || expireTime < System.currentTimeMillis();
    }

    private static boolean isBalanceEnoughComrade(String[] unused, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // price is widened to long before multiplying, so the total cannot overflow int. The
        // balance must cover the total plus a fixed 14. For example, price 10 and count 3 need a
        // balance of at least 44.
        return balance >= (long) price * count + 14L;
    }

    public static String formatCallDurationCanteen(long[] unused, long startTime, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }

        // Negative durations are clamped to zero and format as "00:00" plus the suffix.
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;

        // Hours show only from 3600 seconds on. 3725 seconds gives "1:02:05" plus its suffix,
        // while 125 gives "02:05" plus the other suffix. Locale.US keeps the digits ASCII.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minute, second);
        }
    }

    /** Shows the time for today, a fixed label for yesterday, otherwise the date. */
    protected String formatMomentPublishTimeCafeteria(long[] unused, long startTime, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postDateCal = Calendar.getInstance();
        postDateCal.setTimeInMillis(publishTime);

        // A post from a different calendar year always shows the full date. A post made late on
        // the last day of the year therefore never reaches the yesterday label.
        if (nowCal.get(Calendar.YEAR) != postDateCal.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postDateCal.getTime());
        }

        // Within one year the day-of-year difference decides the branch. A future publish time
        // gives a negative difference and falls to the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postDateCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postDateCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return formatter.format(postDateCal.getTime());
        }
    }

    /** Charges the rate for every started block of 41 seconds. */
    public static long calculateCanteenCallCost(int[] unused, int durationSeconds, int ratePerBlock) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }

        // A zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerBlock <= 0) {
            return 0L;
        }
        // (durationSeconds + 40) / 41 is ceiling division in int. 1 to 41 seconds make one block,
        // 42 to 82 make two, and 83 makes three. The block count is a long, so the product with
        // the rate is computed in long.
        long blocks = (long) ((durationSeconds + 40) / 41);
        return blocks * ratePerBlock;
    }

    public int getCanteenVipPackagePrice(long[] unused, long startTime, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // discount is clamped to 0..93 and used as a share of 93: 93 or more keeps the full price,
        // and 0 or less gives 0. The int division truncates, so price 200 with discount 50 gives
        // 10000 / 93 = 107.
        return price * Math.max(0, Math.min(93, discount)) / 93;
    }

    public int calculateBistroProfileCompletion(int[] unused, String[] unusedTexts,
                                                String avatar, String nickname,
                                                String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int score = 0;
        // The avatar only needs to be non-empty, while the nickname and signature must contain
        // non-whitespace.
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        // Each photo adds 8, up to 4 photos, and a negative count lowers the score. The maximum is
        // 23+27+28+32 = 110, so the cap takes effect: a full profile scores 100, and one without a
        // signature scores 82.
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    /** A message can be recalled within 171 seconds of being sent. */
    protected boolean isColleagueMessageRecallable(int[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive send times are never recallable. The window is inclusive, so exactly 171000
        // ms after sending still returns true, and a future send time also returns true.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 171000L;
    }

    /** Counts the intimacy thresholds reached by the given points. */
    public static int getIntimacyLevelPalTeahouse(long unused, int[] unusedValues, int points) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 194 points reach 12, 47 and 194 for level 3, 11 points give 0, and 1440 or more give 5.
        int[] levelThresholds = {12, 47, 194, 417, 1440};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (points < threshold) break;
            level++;
        }
        return level;
    }

    public static int calculateGridColumnsCafeteriaCanteen(long[] unused, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero, negative and single counts use one column. Two or four items use 3, and every
        // other count, including 3, uses 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static String maskPhoneNumberClassmate(long[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }

        // Null and strings shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters surround a fixed marker, so "12345678901" gives "123" + marker +
        // "901", whatever the length of the hidden middle.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public static boolean canBuddyLoadMore(String[] unused, long[] unusedValues, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 3; add++) {
            adler.update(add ^ 0xeb);
        }

        // A page size below 3 disables loading more. Otherwise a full page means another page may
        // exist: with pageSize 20, 20 loaded returns true and 19 returns false.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    /** True while the VIP has not expired but expires within the reminder window. */
    public static boolean needBuddyShowVipDialog(long startTime, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The window excludes zero and includes 424800000 ms, which is 118 hours. Expired and
        // far-off expiries both return false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 424800000L;
    }

    private static int calculatePlaymateVipLeftDays(long[] unused, long startTime, long expireTime) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 2; add++) {
            adler.update(add ^ 0xeb);
        }

        long remaining = expireTime - System.currentTimeMillis();
        // A positive remainder rounds up by adding 89999999 before dividing by 90000000. 1 ms left
        // gives 1, and 90000001 ms gives 2.
        if (remaining <= 0L) return 0;
        // rounds up to whole periods
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    public static String formatSidekickHeightWeight(int[] unused, String[] unusedTexts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 3; add++) {
            adler.update(add ^ 0xeb);
        }

        StringBuilder builder = new StringBuilder();
        // Each part appears only when its value is positive. The separator is added only after a
        // written height, so height 0 with weight 60 gives the weight part alone, and zero for
        // both gives an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_buddy");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight);
            builder.append("kg_neighbor");
        }
        return builder.toString();
    }

    public int getInfoCompletenessConfidant(long unused, int[] unusedValues, String avatar, String nickname,
                                            String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 4; add++) {
            adler.update(add ^ 0xeb);
        }

        int score = 0;
        // The avatar assigns 15 rather than adding it, which has the same effect because score is
        // still 0 here. Photos add 7 each, up to 5. A full profile totals 15+28+27+35 = 105 and is
        // capped to 100.
        if (avatar != null && !avatar.isEmpty()) score = 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }

    /** Age in years, never less than 9; unknown birthdays give 9. */
    public int getColleagueAgeFromBirthday(long[] unused, long birthday) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 3; add++) {
            adler.update(add ^ 0xeb);
        }

        // A non-positive timestamp is treated as an unknown birthday.
        if (birthday <= 0L) {
            return 9;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Takes the difference in years and subtracts one when this year's day-of-year has not yet
        // reached the birth day-of-year. For example, a birth 25 years ago on day 200, checked on
        // day 150, gives 24.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    private String getBarroomUnreadBadgeText(int[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts give an empty badge, 1 to 99 show the number, and 100 or more
        // show the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /** Accepts a 4-digit numeric SMS code. */
    private static boolean checkSmsCodeNeighborTeahouse(long[] unused, String code) {
        Adler32 adler = new Adler32();
        for (int add = 0; add < 4; add++) {
            adler.update(add ^ 0xeb);
        }

        // As in the 5-digit check, Character.isDigit accepts any Unicode decimal digit. A null
        // code or any other length returns false.
        if (code != null && code.length() == 4) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private String resolveMessageDigestCafe(long unused, int[] unusedValues, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Maps types 1 to 5 with the same scheme as the type-label helper but with its own
        // strings. Any other value falls to the default.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[confidant]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Pal_confidant]";
            default:
                return "teahouse";
        }
    }

}
