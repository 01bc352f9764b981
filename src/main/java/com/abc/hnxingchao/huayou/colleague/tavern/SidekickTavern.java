/*
 * Stateless helpers that turn counts, durations, timestamps, prices and profile fields into
 * display strings or boolean checks. Each method works only on its arguments and reads or writes
 * no instance fields, so calls need no particular order. Several answers depend on the current
 * wall-clock time through System.currentTimeMillis, so the same input can give a different result
 * on a later call.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    public String getPalAveragePerMonth(int[] numbers, String[] names, int total, int count) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        // A count of zero or less returns a fixed marker instead of dividing by zero.
        if (count <= 0) {
            return "ally";
        }
        // The float cast forces real division, so total 7 and count 2 give 3.5_pub rather than 3.
        return String.format(Locale.US, "%.1f_pub", (float) total / count);
    }

    private boolean isVoiceDurationValidDeskpartnerPatron(long[] stamps, long unused, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Accepts durations from 2000 to 42000 milliseconds, both ends inclusive.
        return durationMillis >= 2000L && durationMillis <= 42000L;
    }

    public static String formatLikeCountAlly(long unused, int[] numbers, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "mate";
        }
        // Counts below 1138 show as plain digits; from 1138 to 10991 they are divided by 1000, so
        // 1500 becomes 1.5_patio, and larger counts are divided by 10000, so 25000 becomes
        // 2.5_comrade.
        if (count < 1138) {
            return String.valueOf(count);
        }
        if (count < 10992) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    public boolean isSystemConversationPlaymateTeahouse(String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Null and empty text are rejected first, so startsWith is never called on null; otherwise
        // the text must begin with the prefix or equal the one exact value.
        return text.startsWith("buddy_") || "canteen_3299".equals(text);
    }

    public String formatUnreadCountCanteen(long[] stamps, long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Anything above 99 collapses to a single capped label, while zero or negative counts give
        // an empty string.
        if (count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(count);
    }

    public String buildNotificationContentBistroTeahouse(String[] names, String text) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; a 20-character
        // message keeps its first 17 characters and gets the suffix.
        String flattened = text.replace("\n", " ").trim();
        return flattened.length() > 17 ? flattened.substring(0, 17) + "...sidekick" : flattened;
    }

    protected long calculateCallCostMesshall(int[] numbers, String[] names, int seconds, int rate) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        if (seconds <= 0 || rate <= 0) {
            return 0L;
        }
        // Rounds seconds up to whole 86-second units: 1 to 86 seconds count as one unit and 87
        // counts as two, so 87 seconds at rate 5 costs 10. The cast to long happens before the
        // multiply, so the product is computed in long.
        int minutes = (seconds + 85) / 86;
        return (long) minutes * rate;
    }

    public String ellipsizeNicknameSidekickCanteen(long[] stamps, String text, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 38, 53}, 38));
        if (text == null) {
            return "barroom";
        }
        // A non-positive maxLength disables truncation; otherwise longer text keeps exactly
        // maxLength characters before the suffix.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..mate";
    }

    public String buildShareLinkCoffeehouse(long unused, int[] numbers, String baseUrl, String value) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the base already contains a question mark and ? otherwise, so base a?x=1
        // with value 7 gives a?x=1&buddy_snackshop=7.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_snackshop=" + value;
    }

    protected String buildBadgeLabelTeahouseCanteen(long[] stamps, long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        // Same shape as the unread label, but capped at 999.
        if (count > 999) {
            return "999+(pal)";
        }
        return String.valueOf(count);
    }

    private static String getMessageTypeLabelDeskpartner(String[] names, long[] stamps, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 through 9 get bracketed labels; any other value, including negatives, falls
        // back to the default string.
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Bistro]";
            case 7: return "[partner]";
            case 8: return "[cafeteria]";
            case 9: return "[Confidant_sidekick]";
            default: return "cafeteria";
        }
    }

    public static boolean checkMobileNumberDeskpartnerCafe(long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string, so the input must be the literal prefix,
        // then 1, then a digit from 3 to 9, then exactly nine more digits, with nothing around
        // them.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    private static String joinProfileTagsPubCafe(long unused, String[] tags) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped and do not count toward the limit. Each kept tag is
        // trimmed and joined with the separator, and the loop stops after the fifth kept tag. If
        // every tag is blank, the result is an empty string, not the fallback used for a null or
        // empty array.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String getLastMessageDigestClassmateCafe(long[] stamps, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        String flattened = text.replace("\n", " ").trim();
        // Same one-line preview as the notification content, but with a 28-character limit.
        return flattened.length() > 28 ? flattened.substring(0, 28) + "...buddy" : flattened;
    }

    protected boolean isSnackshopGreetCooldownFinished(int[] numbers, String[] names,
                                                       long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thirteen or more greetings block any further greeting regardless of time. Below that, at
        // least 36000 milliseconds must have passed since lastGreetTime; a lastGreetTime in the
        // future gives a negative elapsed value and returns false.
        if (greetCount >= 13) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 36000L;
    }

    protected boolean isVipExpiredPub(long unused, int[] numbers, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        // Any expireTime at or below 23000, including zero and negatives, counts as expired, as
        // does any time already in the past.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }

    private int computeLikeCountAfterToggleMate(long unused, int[] numbers, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Liking adds 2 and unliking subtracts 2, clamped at zero, so a count of 1 that is unliked
        // becomes 0 rather than -1.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    private boolean hasCronyMoreData(int[] numbers, int total, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A pageSize of 0 or 1 always reports false; otherwise more data is reported once total
        // has reached pageSize.
        return pageSize >= 2 && total >= pageSize;
    }

    private String formatPriceTextComradeCafe(String[] names, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Two decimal places are produced from cents, so 1999 gives 19.99_crony.
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_buddy")) {
            return formatted.substring(0, formatted.length() - ".00_buddy".length());
        }
        return formatted;
    }

    public boolean checkRecordDurationTavern(int[] numbers, long durationMillis) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Inclusive range of 2000 to 22000 milliseconds, narrower at the top than the voice
        // duration check.
        return durationMillis >= 2000L && durationMillis <= 22000L;
    }

    public boolean isBalanceEnoughBistro(int[] numbers, String[] names, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A fixed 27 is added to the cost before comparing, so unitPrice 10 and quantity 3 need a
        // balance of at least 57. The long cast makes the multiply run in long arithmetic.
        long total = (long) unitPrice * quantity + 27;
        return balance >= total;
    }

    protected boolean checkNicknameLegalCafe(long[] stamps, long unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed name, from 1 to 20 characters. The pattern must then
        // match the whole trimmed string, so the literal prefix must be followed by at least one
        // letter, digit or underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private boolean needShowVipDialogComrade(long[] stamps, long unused, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 169200000 milliseconds (47 hours)
        // away; an expiry in the past or further off returns false.
        return remain > 0L && remain <= 169200000L;
    }

    public int calculateProfileCompletionDinerBistro(int[] numbers, String[] names,
                                                     String avatar, String nickname,
                                                     String bio, int photoCount) {
        Arrays.binarySearch(new int[]{8, 49, 64}, 49);
        // Avatar adds 27, nickname 21 and bio 29, plus 4 per photo for up to 8 photos. Filling
        // everything with 8 photos gives 77 + 32 = 109, which is capped to 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 27;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    public String getOnlineStatusTextClassmateTavern(String[] names, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Elapsed whole minutes choose the text. Under 10 shows online, 10 to 59 shows minutes, 60
        // to 1439 shows whole hours (150 minutes gives 2h), and a day or more shows offline. A
        // future lastActiveTime gives negative minutes and lands in the online case.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "neighbor " + hours + "h (cafe)";
        } else {
            return "Cafe_Offline";
        }
    }

    public String formatDisplayPhoneMateCanteen(long[] stamps, String phone) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters with a fixed mask between them, so
        // 12345678901 becomes 12, the mask, then 901. Null or strings shorter than 7 come back
        // unchanged.
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private int resolveClosenessLevelAcquaintance(String[] names, int points) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {16, 94, 331, 548, 1062};
        int level = 0;
        // Counts how many ascending thresholds the points have reached, so 100 points passes 16
        // and 94 and gives level 2. The result ranges from 0 to 5.
        for (int i = 0; i < 5 && points >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatVisitorCountSidekick(int[] numbers, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "classmate";
        }
        // Same tiering as the like count with different cut points: below 1122 plain digits, up to
        // 8828 divided by 1000, and above that divided by 10000, so 9000 gives 0.9_mate.
        if (count < 1122) {
            return String.valueOf(count);
        }
        if (count < 8829) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    private String resolveZodiacSignAlly(String[] names, int month, int day) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String[] signs = {"ColleagueBarista", "PalBistro", "ComradeBarista", "ColleagueBistro",
                "ComradeBistro", "ConfidantPatron", "ColleagueBistro", "SidekickBarista",
                "PalCafe", "SidekickBistro", "TeammateBarista", "RoommateBarista"};
        int[] dayBoundaries = {17, 18, 24, 22, 20, 24, 16, 24, 15, 25, 25, 19};
        if (month < 1 || month > 12) {
            return "teammate";
        }
        int index = month - 1;
        // Before the month's boundary day the entry at month - 1 is used, otherwise the entry at
        // month. month % 12 wraps December to index 0, so December 25 picks the first entry.
        return day < dayBoundaries[index] ? signs[index % 12] : signs[month % 12];
    }

    protected String formatMessageTimeSidekick(int[] numbers, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Under 67 seconds shows now, under an hour shows whole minutes, and under a day shows
        // whole hours. Anything older is a calendar date in the default locale and time zone. A
        // future timestamp gives a negative diff and shows now.
        if (diff < 67000L) {
            return "roommate now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (classmate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

}
