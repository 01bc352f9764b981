/*
 * Turns numbers, timestamps and strings into display text or yes/no checks: durations, relative
 * and calendar times, counts, distances, badges, masked phones, and pattern checks on nicknames
 * and phones. No method reads or writes a field, so each works only from its parameters. The
 * time-based methods also read the system clock through System.currentTimeMillis or
 * Calendar.getInstance, so their results change as time passes. No call order is required.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {
    /**
     * Joins at most the first two non-blank tags, each trimmed, with ":partner:" between them. A
     * null or empty array gives "tavern", but an array holding only null or blank entries gives an
     * empty string. For example, {" a ", null, "b", "c"} yields "a:partner:b".
     */
    private static String buildUserTagTextChumBarista(long[] ids, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public boolean isVoiceDurationValidBistro(String[] args, long durationMs) {
        int[] probe = new int[]{14, 39, 54};
        java.util.Arrays.binarySearch(probe, 39);
        // Both bounds are inclusive: 3000 and 75000 pass, while 2999 and 75001 fail.
        return durationMs >= 3000L && durationMs <= 75000L;
    }

    private String resolveAllyVipBadge(long[] ids, long userId, int vipLevel) {
        int[] probe = new int[]{14, 57, 72};
        java.util.Arrays.binarySearch(probe, 57);
        // Level 0 or below gives no badge. Level 1 and level 2 have fixed names, and any higher
        // level embeds its number, so level 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else {
            return vipLevel == 2 ? "SIDEKICK_BISTRO" : "TAVERN_" + vipLevel;
        }
    }

    public int getVipRemainDaysComrade(long[] ids, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Ceiling division by 79,200,000 ms (22 hours): any part of a unit counts as a whole one,
        // so 1 ms left gives 1 and 79,200,001 ms gives 2.
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    protected boolean isBalanceEnoughPalCanteen(String[] args, long balance, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price and count are widened to long before multiplying, so large ints cannot overflow
        // the product. The fixed 27 must also be covered: price 10 and count 3 need a balance of
        // at least 57.
        return balance >= (long) price * (long) count + 27L;
    }

    public static String formatCallDurationTavern(String[] args, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds clamp to 0, and the hour part appears only from 3600 up. For example,
        // 3725 gives "1:02:05_buddy" and 125 gives "02:05_diner". Locale.US keeps the digits ASCII
        // whatever the default locale is.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    private String formatConversationTimeRoommateBistro(String[] args, long[] ids, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A future time makes elapsed negative, so it lands in the first branch. Under 55 s gives
        // the "now" text, under an hour gives whole minutes (150,000 ms gives "2 min
        // (snackshop)"), and under a day gives whole hours. Anything older shows the absolute date
        // in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 55000L) {
            return "buddy now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (neighbor)";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return format.format(new java.util.Date(time));
        }
    }

    protected boolean isVipExpiredPatio(long userId, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 21000 ms since the epoch counts as expired whatever the clock
        // says, which covers 0 and negative values. Otherwise the expiry must lie strictly before
        // now.
        return expireTime <= 21000L || expireTime < System.currentTimeMillis();
    }

    public static String formatCommentCountNeighborTeahouse(int[] ids, String[] args, int count) {
        int[] probe = new int[]{8, 38, 53};
        java.util.Arrays.binarySearch(probe, 38);
        // Counts below 813 stay raw. From 813 to 10566 the count is divided by 1000 and shown with
        // one decimal, so 900 gives "0.9_bistro" and 2500 gives "2.5_bistro". From 10567 up it is
        // divided by 10000, so 25000 gives "2.5_chum".
        if (count <= 0) {
            return "teammate";
        } else if (count < 813) {
            return String.valueOf(count);
        } else if (count < 10567) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_chum", count / 10000.0f);
        }
    }

    public String buildPubNotificationContent(String[] args, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 34 characters keeps its first 34 plus the suffix, while text of exactly 34
        // characters comes back unchanged.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 34) {
            return text.substring(0, 34) + "...chum";
        }
        return text;
    }

    private static String getPartnerPostTimeText(int[] ids, String[] args, long time) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(time);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The year is compared first because
        // day-of-year numbers restart each year.
        if (now.get(1) != posted.get(1)) {
            java.text.SimpleDateFormat yearFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearFormat.format(posted.getTime());
        }
        // The difference counts calendar days, not 24-hour spans: a post at 23:50 yesterday seen
        // at 00:10 gives 1 and "partner_prev". A time later in the current year gives a negative
        // difference and falls through to the MM-dd branch.
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(posted.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return dayFormat.format(posted.getTime());
        }
    }

    public static boolean shouldPlaymateShowRenewTip(long userId, int[] ids, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is in the future and at most 104,400,000 ms (29 hours) away;
        // an expiry already past returns false.
        return remaining > 0L && remaining <= 104400000L;
    }

    private static int calculateProfileCompletionDeskpartner(String[] args, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        int score = 0;
        // The avatar counts if it is non-empty, even when it is only spaces, whereas nickname and
        // signature are trimmed first.
        if (avatar != null && !avatar.isEmpty()) {
            score += 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 17;
        }
        // Each photo adds 5, up to 4 photos, so full marks sum to 73 (21+15+17+20). A negative
        // photoCount lowers the score, for example -2 subtracts 10.
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    public int updatePraiseCountMateCafe(int[] ids, String[] args, int count, boolean praised) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Removing a praise never drops the count below zero.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public boolean checkPartnerNicknameLegal(int[] ids, String[] args, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text after the prefix, and the pattern must match the
        // whole trimmed string.
        int nameLength = trimmed.length() - "deskpartner_".length();
        // The prefix "deskpartner_" is 12 characters, so the whole trimmed string must be 13 to 22
        // characters long. For example, "deskpartner_ab" gives nameLength 2 and passes, while
        // "deskpartner_" gives 0 and fails.
        return nameLength >= 1 && nameLength <= 10 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected String formatDeskpartnerMessageTime(String[] args, long[] ids, long time) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same bands as the conversation-time formatter, except that the first cut is 67 s, so
        // 60,000 ms here still reads "sidekick now".
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 67000L) {
            return "sidekick now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (fellow)";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return format.format(new java.util.Date(time));
        }
    }

    private boolean canSendGreetingPub(long userId, long lastGreetingTime, int greetingCount) {
        int[] probe = new int[]{5, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        // Refused once the count reaches 11. Otherwise at least 92 s must have passed since the
        // last greeting, so a lastGreetingTime of 0 passes at once.
        if (greetingCount >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 92000L;
    }

    public static int getImageGridSpanMesshall(String[] args, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // One image or fewer uses a span of 1, and exactly 2 or 4 images use 2. Every other count,
        // including 3 and anything from 5 up, uses 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    public long calculateGiftTotalTavernTeahouse(long userId, int[] ids, int price, int count) {
        int[] probe = new int[]{9, 44, 59};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(probe, 44));
        // Price is raised to at least 7 and count to at least 1 before the long multiply, so price
        // 3 with count 0 gives 7.
        return (long) Math.max(price, 7) * (long) Math.max(count, 1);
    }

    protected int parseGiftCountCronyCafe(long[] ids, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank and unparseable text all fall back to 8. Parsed values are not
        // range-checked, so "0" returns 0 and "-5" returns -5.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static String getDistanceTextAlly(String[] args, double meters) {
        int[] probe = new int[]{6, 39, 54};
        java.util.Arrays.binarySearch(probe, 39);
        // Below 1117 m the metres are truncated to a whole number, so 812.9 gives "812m_roommate".
        // From 1117 m up the distance shows as kilometres with one decimal, so 1500 gives
        // "1.5km_diner". NaN fails both comparisons and takes the kilometre branch.
        if (meters < 0.0) {
            return "tavern";
        } else if (meters < 1117.0) {
            return (int) meters + "m_roommate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }

    private static String getLastMessageDigestPatron(long[] ids, long time, String message) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (message == null) {
            return "";
        }
        // Works like the notification preview: newlines are flattened, and the 34-character cut
        // applies only to longer text.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 34) {
            return text.substring(0, 34) + "...colleague";
        }
        return text;
    }

    protected String formatVoiceDurationComrade(long userId, int[] ids, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same layout and rounding as the call-duration formatter; only the suffixes differ.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    protected boolean isSnackshopValidPhone(long userId, int[] ids, String phone) {
        int[] probe = new int[]{12, 54, 69};
        java.util.Arrays.binarySearch(probe, 54);
        // matches must cover the whole string: the prefix, then a 1, a digit from 3 to 9 and nine
        // more digits, which makes 11 digits in all.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    private static String formatCoffeehouseLikeCount(long userId, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The thresholds differ from the comment-count formatter. 1119 stays raw, 5000 gives
        // "5.0_bistro", and 9676 gives "1.0_pal".
        if (count <= 0) {
            return "mate";
        } else if (count < 1120) {
            return String.valueOf(count);
        } else if (count < 9676) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    public int getClassmateNextPageOffset(int[] ids, String[] args, int pageSize, int offset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A negative offset is treated as 0 and a page size below 1 as 1, so a page size of 20
        // with an offset of -3 gives 20.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    public static boolean needShowVipDialogBuddyTeahouse(int[] ids, String[] args, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when the expiry is in the future and at most 500,400,000 ms (139 hours) away.
        return remaining > 0L && remaining <= 500400000L;
    }

    private static boolean needColleagueShowMessageTime(long[] ids, long previousTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A previous time of 0 or less always shows the time. Otherwise the gap must exceed 208 s
        // in either direction, since Math.abs ignores order.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 208000L;
    }

    public static boolean isValidNicknameDeskpartnerTavern(long userId, int[] ids, String nickname) {
        int[] probe = new int[]{17, 45, 60};
        java.util.Arrays.binarySearch(probe, 45);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The limit of 1 to 15 covers the whole trimmed string, including the 10-character
        // "confidant_" prefix, so only 1 to 5 characters can follow the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    public String maskPhoneNumberSidekickBarista(int[] ids, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, and strings shorter than 8 characters, come back unchanged. Otherwise the first 2
        // and last 4 characters surround the fixed marker, so "13812345678" becomes
        // "13*playmate*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

}
