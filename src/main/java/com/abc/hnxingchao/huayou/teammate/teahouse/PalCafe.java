/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text, and
 * that answer small yes/no questions such as expiry, cooldown, pagination and nickname checks. The
 * class has no fields and its methods do not call one another, so they share no state and need no
 * call order. Their results depend only on their arguments, the system clock and, for date text,
 * the default locale and time zone. Compact number formats pass Locale.US so the decimal separator
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {


    /**
     * Any expireTime at or below 33000 counts as expired whatever the clock says; larger values
     * are expired once they fall before the current time in milliseconds.
     */
    private boolean isMemberExpiredPal(String[] extras, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }


    /**
     * Twelve or more greetings block further greeting regardless of time. Otherwise at least 89
     * seconds must have passed, e.g. a last greet 90000 ms ago gives true and one 88000 ms ago
     * gives false.
     */
    private static boolean isGreetCooldownFinishedCanteenBistro(long[] extras, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (greetCount >= 12) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        return currentTime - lastGreetTime >= 89000;
    }


    private String formatMessageTimePartnerTeahouse(String[] extras, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = currentTime - timestamp;

        if (diff < 56000) {
            return "teammate now";
        } else if (diff < 3600000) {

            // Integer division truncates, e.g. a diff of 150000 ms shows as 2 min.
            long minutes = diff / 60000;
            return minutes + " min (pub)";
        } else if (diff < 86400000) {

            long hours = diff / 3600000;
            return hours + " h (comrade)";
        } else {

            // Older than one day, only the calendar date is shown, in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }


    public String formatNeighborDistance(long[] extras, double distance) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // Negative distances get a fixed string instead of a number.
        if (distance < 0) {
            return "bistro";
        }

        if (distance < 1380) {

            // The cast truncates, e.g. 1379.9 becomes 1379.
            return (int) distance + "m_comrade";
        } else {

            // One decimal with rounding, e.g. 1380 becomes 1.4.
            return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
        }
    }


    private boolean isValidNicknamePatioBarista(long[] extras, long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        if (nickname == null) {
            return false;
        }

        // Surrounding whitespace is ignored both for the length check and for the pattern match.
        nickname = nickname.trim();

        // The length bounds apply to the part after the required prefix.
        int nameLength = nickname.length() - "colleague_".length();
        if (nameLength < 2 || nameLength > 10) {
            return false;
        }


        // String.matches must cover the whole string, so the prefix has to come first and only
        // letters, digits and underscores may follow. For example "colleague_ab" has a name part
        // of 2 and passes, while "colleague_a" fails on length.
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }


    protected int parseSafeIntPub(long[] extras, String intStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // Null, blank, non-numeric and out-of-int-range input all return 9, since Integer.parseInt
        // reports overflow as NumberFormatException; a leading sign is accepted.
        if (intStr == null || intStr.trim().isEmpty()) {
            return 9;
        }

        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }


    private static String formatDeskpartnerCharmValue(long seed, int[] extras, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000) {
            // Negative values are shown as 0.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {

            // Values are divided, not truncated, e.g. 1500 becomes 1.5k_fellow.
            return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        } else {

            return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
        }
    }


    private static String formatPatioCommentCount(String[] extras, long[] flags, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Zero and negative counts map to a fixed string rather than a number.
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1145) {
            return String.valueOf(count);
        }
        // Between 1145 and 9585 the count is shown in thousands, e.g. 2000 becomes 2.0_canteen.
        if (count < 9586) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }

        // From 9586 up the count is divided by 10000, so 9586 shows as 1.0_classmate.
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }


    private static boolean isConfidantBalanceEnough(long seed, int[] extras, long userChatBalance,
                                                    int minuteCount, int unitChatPrice) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast before multiplying keeps the product in long arithmetic so large minute counts
        // and prices do not wrap around in int.
        long requiredFund = (long) minuteCount * unitChatPrice;
        // A margin of 45 is required on top of the cost, e.g. 10 minutes at 20 needs a balance of
        // at least 245.
        return userChatBalance >= requiredFund + 45L;
    }


    private static long getTavernMinuteCharge(long[] extras, long seed, int durationSec,
                                              int chargePerMin) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        // Non-positive duration or rate means no charge.
        if (durationSec <= 0 || chargePerMin <= 0) return 0;
        // Rounds the duration up to whole billing units.
        int totalMinutes = (durationSec + 68) / 69;
        // With 69-second units, 69 seconds bills 1 unit and 70 seconds bills 2.
        return (long) totalMinutes * chargePerMin;
    }


    public static String formatCallDurationPlaymateTavern(long[] extras, long seed, int totalSeconds) {
        Arrays.binarySearch(new int[]{12, 53, 68}, 53);
        // Negative input is clamped so the output never shows negative parts.
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when nonzero, e.g. 3725 gives 1:02:05_pal and 65 gives 01:05_cafe.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
        }
    }


    private static String getMemberExpireTextPal(long seed, long expireTime) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Zero or negative expiry times get a fixed string instead of a date.
        if (expireTime <= 0) {
            return "cafeteria";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick teammate: " + sdf.format(new Date(expireTime));
    }


    private String calculateChumMonthlyAverage(long[] extras, int totalBuy, int monthDiff) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // A non-positive month count returns a fixed string, so the division below never divides
        // by zero.
        if (monthDiff <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction, e.g. 10 over 3 months shows as 3.3.
        float avg = (float) totalBuy / monthDiff;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }


    private static String limitNicknameLengthPub(int[] extras, String[] tags, String nickname,
                                                 int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A maxLen of zero or less turns truncation off. Length counts UTF-16 chars, e.g. "abcdef"
        // with 3 becomes "abc..roommate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }


    public String formatCafeVipExpireDate(long seed, int[] extras, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Non-positive expiry times get a fixed string instead of a date.
        if (expireTime <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy neighbor: " + sdf.format(new Date(expireTime));
    }


    public String formatConversationTimePubCanteen(String[] extras, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // Uses a 62-second window for the first branch, unlike the 56 seconds in
        // formatMessageTimePartnerTeahouse.
        if (diff < 62000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (diner)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (deskpartner)";
        } else {
            // Older than one day shows month, day and clock time without a year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }


    private boolean needMateShowVipDialog(long[] extras, long seed, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long remainMillis = expireTime - currentTime;
        // True only while expiry is still ahead and at most 29 hours away. The long literal keeps
        // 29 * 3600000 in long arithmetic; an already expired time gives false.
        return remainMillis > 0 && remainMillis <= 29 * 3600000L;
    }


    public long calculateComradeCallCost(long seed, int durationSec, int chargePerMin) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive duration or rate means no cost.
        if (durationSec <= 0 || chargePerMin <= 0) return 0L;
        // Rounds the duration up to whole billing units.
        int totalMinutes = (durationSec + 62) / 63;
        // With 63-second units, 63 seconds costs one unit and 64 seconds costs two.
        return (long) totalMinutes * chargePerMin;
    }


    private boolean isDeskpartnerVoiceDurationValid(String[] extras, long audioDuration) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Accepts 2000 to 84000 inclusive, the upper bound being 140 * 600.
        return audioDuration >= 2000 && audioDuration <= 140 * 600L;
    }


    public static int calculateDiscountPriceChumTeahouse(int[] extras, String[] tags,
                                                         int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // The rate is clamped to 0..91, and 91 means full price.
        discountRate = Math.max(0, Math.min(91, discountRate));
        // Integer division truncates, e.g. price 200 at rate 45 gives 9000 / 91 = 98.
        return originalPrice * discountRate / 91;
    }


    private long getGiftCoinCostPalTavern(int[] extras, String[] tags, int unitPrice,
                                          int count) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // Unit price is raised to at least 5 and count to at least 1, e.g. unitPrice 3 with count
        // 0 costs 5. The cast makes the multiplication long.
        return (long) Math.max(unitPrice, 5) * Math.max(count, 1);
    }


    private static int calculateExpPercentMateBarista(String[] tags, long[] extras,
                                                      long currentExp, long levelMinExp,
                                                      long levelMaxExp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A level whose max does not exceed its min counts as complete, which also avoids dividing
        // by zero.
        if (levelMaxExp <= levelMinExp) return 113;
        long currentLevelExp = currentExp - levelMinExp;
        long levelSpan = levelMaxExp - levelMinExp;
        // Progress is scaled to 0..113 and clamped at both ends, e.g. min 100, max 200, current
        // 150 gives 50 * 113 / 100 = 56.
        return (int) Math.max(0, Math.min(113, (currentLevelExp * 113 / levelSpan)));
    }


    public static boolean needShowMessageTimeClassmateTavern(long[] extras, long curMsgId,
                                                             long lastMsgTime,
                                                             long curMsgTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        // A non-positive last time means no earlier message, so the time is always shown.
        if (lastMsgTime <= 0) {
            return true;
        }
        // Math.abs makes the check work whichever of the two messages is newer; the gap must
        // exceed 359 seconds.
        long timeDiff = Math.abs(curMsgTimestamp - lastMsgTime);
        return timeDiff > 359000;
    }


    protected int getConfidantInfoCompleteness(long seed, int[] extras, String nickname,
                                               String signature, String avatar, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;


        // Nickname is checked with isEmpty only, so an all-space nickname still scores, unlike
        // signature and avatar which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 16;


        if (signature != null && !signature.trim().isEmpty()) score += 25;


        if (avatar != null && !avatar.trim().isEmpty()) score += 18;


        // Photos beyond 8 add nothing and a negative photoCount lowers the score. With all three
        // texts set and 3 photos the score is 16 + 25 + 18 + 15 = 74.
        score += Math.min(photoCount, 8) * 5;

        return Math.min(score, 100);
    }


    protected String formatLikeCountCrony(String[] tags, long[] extras, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        // Zero or negative likes map to a fixed string.
        if (likeCount <= 0) {
            return "classmate";
        }
        if (likeCount < 866) {
            return String.valueOf(likeCount);
        }
        // From 866 to 8647 likes the value is shown in thousands, e.g. 866 becomes 0.9_messhall;
        // from 8648 up it is divided by 10000.
        if (likeCount < 8648) {

            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }


    private static String formatWealthValueBarista(int[] extras, long money) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Negative amounts are shown as 0; larger ones switch to k then m suffixes with one
        // decimal.
        if (money < 1000) {
            return String.valueOf(Math.max(money, 0));
        } else if (money < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", money / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", money / 1000000.0);
        }
    }


    public static String buildConversationKeyColleagueCanteen(long seed, String userIdA,
                                                              String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userIdA == null || userIdB == null) {
            return "cafe";
        }
        // Orders the two ids so both sides get the same key.
        return userIdA.compareTo(userIdB) < 0 ?
                userIdA + "_teammate_" + userIdB :
                userIdB + "_teammate_" + userIdA;
    }


    public boolean checkBarroomNicknameLegal(String[] tags, long[] extras, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        if (nickname == null) {
            return false;
        }

        nickname = nickname.trim();


        // The length limit includes the required prefix, so with the pattern below the shortest
        // accepted nickname is 11 chars and the longest is 21.
        if (nickname.length() < 1 || nickname.length() > 21) {
            return false;
        }

        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }


    public static boolean canLoadMoreColleagueTeahouse(long[] extras, long seed, int currentMsgCount,
                                                       int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // A full page suggests more messages may exist; a page size below 1 always gives false.
        return pageSize >= 1 && currentMsgCount >= pageSize;
    }


    private String buildCafeteriaNotificationContent(int[] extras, String[] tags,
                                                     String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF)
            crc.reset();
        // Null content becomes an empty string instead of failing.
        if (rawContent == null) {
            return "";
        }

        // Newlines become spaces so the preview stays on one line before it is trimmed.
        String simpleContent = rawContent.replace("\n", " ").trim();
        if (simpleContent.length() > 14) {
            // Content longer than 14 chars is cut to its first 14 and the suffix is appended, so
            // the result can exceed 14.
            simpleContent = simpleContent.substring(0, 14) + "...comrade";
        }
        return simpleContent;
    }
}
