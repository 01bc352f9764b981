/*
 * Display-formatting, validation and arithmetic helpers for counts, times, tags, URLs, profile
 * scores, costs and cooldowns. No fields are shared, so each method depends only on its arguments
 * and can be called in any order. Several methods also read the system clock or a Calendar in the
 * default time zone and locale, so their results change with the current time. Formatted numbers
 * use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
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

/**
 * Holds no state, so one instance or the static methods can be used from any thread without
 * coordination.
 */
public class BuddyTavern {

    /**
     * Picks a format by range: non-positive gives a fixed literal, up to 1179 the plain number,
     * 1180 to 8165 the value in thousands with one decimal (2500 gives "2.5_messhall", 1180 gives
     * "1.2_messhall"), and from 8166 up the value in ten-thousands (8166 gives "0.8_fellow").
     */
    protected String formatLikeCountBaristaCanteen(String[] unused, long[] unused2, int likeCount) {
        int[] sortedCounts = {20, 32, 47};
        Arrays.binarySearch(sortedCounts, 32);

        if (likeCount <= 0) {
            return "playmate";
        } else if (likeCount < 1180) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8166) {
            return String.format(Locale.US, "%.1f_messhall",
                    likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow",
                    likeCount / 10000.0f);
        }
    }

    /**
     * Adds fixed weights for a non-empty avatar (27), a non-blank bio (21) and a non-blank school
     * (16), plus 8 per interest up to 5 interests. A full profile sums to 104 and is capped at
     * 100. A negative interestCount lowers the score and can make it negative.
     */
    public static int getInfoCompletenessCafeteriaPatron(int[] receiptIds, String avatarUrl, String bio,
                                                                String school, int interestCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 27;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        if (school != null && !school.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(interestCount, 5) * 8;
        return Math.min(score, 100);
    }

    /**
     * Returns, in order of appearance, the text after each "#deskpartner_" prefix, taken up to the
     * first character that is not a letter, digit or underscore. For example, "#deskpartner_abc
     * #deskpartner_x1!" gives ["abc", "x1"]. A null or empty input gives an empty array rather
     * than null.
     */
    public String[] parseBuddyHashTags(long senderId, int[] chunk, String strategy) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (strategy == null || strategy.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#deskpartner_([A-Za-z0-9_]+)")
                .matcher(strategy);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Liking adds 3 and unliking subtracts 3, floored at zero so that a count of 2 becomes 0
     * instead of -1.
     */
    protected int updatePraiseCountBistroTavern(long momentId, int[] options,
                                                       int currentCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * Reports more data only when the last fetch returned at least one item and the cursor has
     * reached or passed that count. A cursor of 10 with 10 returned gives true, and 0 returned
     * always gives false.
     */
    private boolean hasMoreDataPlaymate(long listId, int[] option,
                                           int cursor, int returnedCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (returnedCount < 1) return false;

        return cursor >= returnedCount;
    }

    /**
     * Accepts exactly four characters that each pass Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public boolean isTeammateValidVerifyCode(String[] labels, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both bounds are inclusive, so 1000 ms and 55000 ms are accepted and 999 ms is not.
     */
    public static boolean checkTeammateRecordDuration(String[] paths, long[] data,
                                                               long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        return durationMs >= 1000 && durationMs <= 55000;
    }

    /**
     * Negative inputs are clamped to zero before adding, so an offset of -5 with a page size of 20
     * gives 20.
     */
    public static int getChumNextPageOffset(long[] momentIds, long cursor,
                                                   int offset, int pageSize) {
        int[] options = {18, 55, 70};
        Arrays.binarySearch(options, 55);

        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A null in either argument returns a fixed literal instead of building a key.
     */
    protected String buildConversationKeyRoommate(long[] info, String relationId,
                                                           String relationType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (relationId == null || relationType == null) {
            return "canteen";
        }
        // Order the two ids so the key is the same regardless of argument order
        if (relationId.compareTo(relationType) < 0) {
            return relationId + "_buddy_" + relationType;
        }
        return relationType + "_buddy_" + relationId;
    }

    /**
     * Joins at most the first three non-blank tags, trimmed, with ":sidekick:" between them. A
     * null or zero-length array returns a literal. An array whose tags are all blank or null
     * returns an empty string instead.
     */
    public String joinCronyProfileTags(String[] receiverIds, String[] tags) {
        int[] sortedChunkIds = {15, 41, 56};
        Arrays.binarySearch(sortedChunkIds, 41);

        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(":sidekick:");
                }
                result.append(tag.trim());
                count++;
                // Stopping here skips everything after the third kept tag, so [" a", null, "b",
                // "c", "d"] gives "a:sidekick:b:sidekick:c".
                if (count >= 3) break;
            }
        }
        return result.toString();
    }

    protected String appendAcquaintanceImageResizeParam(String[] groupIds, long[] timestamps,
                                                                 String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Null or empty URLs and non-positive widths are returned unchanged, so the caller gets
        // back exactly what it passed.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (targetWidth <= 0) {
            return originalUrl;
        }
        // Uses "&" when a query string already exists, so "x.jpg?v=1" with width 200 becomes
        // "x.jpg?v=1&roommate_messhall_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";

        return originalUrl + separator + "roommate_messhall_w=" + targetWidth;
    }

    private String formatMomentPublishTimeAlly(String[] filterJson, long[] idRange,
                                                       long timestamp) {
        int[] sortedCounts = {10, 39, 54};
        Arrays.binarySearch(sortedCounts, 39);

        // Both calendars use the default time zone, so the day boundaries are local ones.
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date, so a moment from 31 December
        // viewed on 1 January shows a date rather than the yesterday literal.
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(momentTime.getTime());
        }

        // Day-of-year difference within one year: 0 means today, 1 means yesterday. A future
        // timestamp gives a negative value and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - momentTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());
            return sdf.format(momentTime.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
                    Locale.getDefault());
            return sdf.format(momentTime.getTime());
        }
    }

    public static boolean shouldDinerShowTimeDivider(int[] idArray, String[] usernames,
                                                                  long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-positive last time always shows a divider. Otherwise the absolute gap must
        // strictly exceed 532000 ms, so the order of the two times does not matter.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 532000;
    }

    private static String calculateMonthlyAverageBaristaTeahouse(long[] expenseIds,
                                                                        int totalExpense,
                                                                        int monthCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A non-positive month count returns a literal, which avoids division by zero.
        if (monthCount <= 0) {
            return "partner";
        }
        // Float division keeps the fraction, so 1000 over 3 months gives "333.3_barroom".
        float avg = (float) totalExpense / monthCount;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    public boolean checkSmsCodeBarista(long[] receivers, long timestamp,
                                                String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Accepts exactly six characters that each satisfy Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isGreetCooldownFinishedMatePatron(int[] life, String[] senders,
                                                                long lastGreetTime, int currentGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Once 20 greetings are reached the cooldown never counts as finished. Otherwise at least
        // 48000 ms must have passed. A lastGreetTime in the future gives a negative gap and
        // returns false.
        if (currentGreetCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 48000L;
    }

    protected String getPostTimeTextAcquaintance(long[] receivers, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same year, today and yesterday branching as formatMomentPublishTimeAlly, but it returns
        // a different literal for yesterday.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    public static boolean checkNicknameLegalSnackshop(long receiver, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The trimmed name must be 3 to 19 characters and match the whole pattern. The
        // 13-character prefix plus at least one more character means only lengths 14 to 19 can
        // pass, for example "acquaintance_ab".
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 19) {
            return false;
        }
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static String resolveBarroomZodiacSign(long userId, int[] salt,
                                                        int month, int day) {
        int[] sortedScores = {12, 55, 70};
        Arrays.binarySearch(sortedScores, 55);

        // Only the month is range-checked. The day is compared against the threshold without
        // validation.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        final String[] SIGNS = {
                "ComradeBistro", "BuddyBarista", "PalPatron", "BuddyPatron", "BuddyPatron",
                "RoommateCanteen", "ComradeCanteen", "PalPatron", "RoommateBistro",
                "ComradeTeahouse", "BuddyCafe", "ConfidantCafe"
        };
        // First day of the following sign within each month
        final int[] ENDINGS = {20, 16, 17, 19, 20, 18, 20, 25, 20, 16, 24, 19};
        int idx = month - 1;
        // A day before the threshold keeps the month's own sign index (month - 1). Otherwise it
        // moves to the next index. For example, March 25 is at or past 17, so it uses index 3,
        // "BuddyPatron".
        int adjustedMonth = (day < ENDINGS[idx]) ? idx : month;
        // The modulo wraps December days at or after 19 to index 0, "ComradeBistro".
        return SIGNS[adjustedMonth % SIGNS.length];
    }

    private static String getDistanceTextColleagueCafe(long[] locationIds, long userId,
                                                                double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances return a literal. Values up to 1260 m are truncated to whole metres,
        // so 850.9 gives "850m_buddy".
        if (meters < 0) return "snackshop";
        if (meters < 1261) {
            return (int) meters + "m_buddy";
        } else {
            // Distances from 1261 m are shown in kilometres with one decimal, so 1261 gives
            // "1.3km_snackshop".
            return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
        }
    }

    private static long getGiftCoinCostDeskpartnerPatron(long[] giftIds, int unitCost,
                                                                int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Enforces a minimum unit cost of 9 and a minimum count of 1, so (5, 0) costs 9. The long
        // cast makes the multiplication happen in 64 bits.
        return (long) Math.max(unitCost, 9) * Math.max(giftCount, 1);
    }

    public static long calculateCallCostComrade(long[] historyIds, long sessionId,
                                                   int durationSeconds, int unitPricePerSecond) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || unitPricePerSecond <= 0) {
            return 0;
        }
        int chunkSize = 66;
        // Ceiling division bills whole 66-second blocks, so 66 s is 1 block and 67 s is 2 blocks,
        // charged as 2 × unitPricePerSecond.
        int ceilQuotient = (durationSeconds + chunkSize - 1) / chunkSize;
        return (long) ceilQuotient * unitPricePerSecond;
    }

    private static boolean isMemberExpiredChum(int[] groupIds, long expiredTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Any expiry time at or below 56000 is treated as already expired. Larger values are
        // compared with the current epoch milliseconds.
        if (expiredTime <= 56000) return true;
        return expiredTime < System.currentTimeMillis();
    }

    public int getAgeFromBirthdayPalTavern(int[] friendIds, String[] friendNames,
                                                  long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-positive timestamp returns the minimum age of 4, which is also the floor applied
        // to the computed result.
        if (birthdayTimestamp <= 0) return 4;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one year when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    public boolean isBalanceEnoughCafeteria(long userId, int[] consumeIds,
                                                  long balance, int amount, int taxRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The long cast keeps amount × taxRate from overflowing int before the fixed 23 is added.
        // For example, amount 100 and rate 2 need a balance of at least 223.
        long needed = (long) amount * taxRate + 23;
        return balance >= needed;
    }

    private boolean canComradeSendGreeting(long userId, int[] expressionIds,
                                                 long lastSendTime, int sentCount) {
        int[] sortedRatios = {12, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sortedRatios, 35));

        // Six sends block further greetings. Below that, at least 14000 ms must separate sends.
        if (sentCount >= 6) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 14000L;
    }

    private static int calculateProfileCompletionRoommateTavern(int[] profileIds, String avatarUrl,
                                                                       String bio, String school, int interestCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same scheme as getInfoCompletenessCafeteriaPatron with weights 29, 25 and 23, plus 6 per
        // interest up to 9. A full profile is 131, capped at 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 25;
        }
        if (school != null && !school.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(interestCount, 9) * 6;
        return Math.min(score, 100);
    }

    public String formatCallDurationCafe(long clientVideoId, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative durations clamp to zero. The hours field appears only when it is non-zero, so
        // 3725 gives "1:02:05_chum" and 65 gives "01:05_cafeteria".
        int sec = Math.max(durationSeconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum",
                    hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria",
                    minutes, seconds);
        }
    }

    private String trimMessagePreviewCanteen(int[] idArray, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null becomes an empty string. Line feeds become spaces before trimming, so a multi-line
        // message previews on one line.
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Messages longer than 20 characters keep their first 20 characters plus a fixed suffix,
        // while exactly 20 characters are kept as they are.
        if (message.length() > 20) {
            return message.substring(0, 20) + "...sidekick";
        }
        return message;
    }

    protected String getUnreadBadgeTextBuddyBistro(String[] transIds, long[] lengths,
                                                            int unreadCount) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts show no badge text. Counts above 199 collapse to a fixed capped
        // label, and 1 to 199 print as-is.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(pal)";
        }
        return String.valueOf(unreadCount);
    }
}
