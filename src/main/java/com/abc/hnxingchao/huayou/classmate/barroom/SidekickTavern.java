/*
 * Stateless helper methods, each working only on its arguments and, for some, the current clock,
 * with no fields shared between them. They bill by rounded-up blocks, map counts to levels,
 * columns and scores, and parse numbers with fallbacks. They validate nicknames, codes and
 * durations, and format counts, unread badges, phone numbers and elapsed time as display text.
 * They also extract tags and build order-independent keys from two ids. No method depends on
 * another, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Charges per started block of 71: (count + 70) / 71 is a ceiling division, so count 72 with
     * rate 5 gives 2 blocks and 10. A zero or negative count or rate gives 0. The quotient is cast
     * to long before multiplying, so the product with rate is done in long arithmetic.
     */
    protected long calculateCallCostClassmate(String[] stringArray, long[] longArray, int count, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 34, 49}, 34));
        if (count > 0 && rate > 0) {
            return (long) ((count + 70) / 71) * rate;
        }
        return 0L;
    }

    /**
     * Null gives false. Trimming means surrounding whitespace is ignored. matches() must cover the
     * whole string, and the fixed prefix is 10 characters plus at least one more, so accepted
     * names are 11 to 21 characters long.
     */
    private boolean isValidNicknameConfidant(int[] intArray, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 21
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Counts how many ascending thresholds count reaches and stops at the first one it misses, so
     * the level is 0 to 5. For example, 400 passes 14, 78 and 327 but not 687, giving 3. Any count
     * below 14, including negative ones, gives 0.
     */
    public int resolveClosenessLevelFellowPatron(long time, int[] intArray, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] thresholds = {14, 78, 327, 687, 1870};
        int level = 0;
        for (int index = 0; index < 5 && count >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Returns 4 for null, blank or unparseable text, and for values outside int range, since those
     * also throw NumberFormatException. The text is trimmed first, so " 12 " gives 12.
     */
    private static int parseCafeteriaSafeInt(long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return result;
    }

    /**
     * A null text gives a fixed placeholder. The suffix is appended after cutting to maxLength
     * characters, so a truncated result is longer than maxLength. A maxLength of zero or below
     * disables truncation.
     */
    public String ellipsizeNicknameCafe(long[] longArray, long time, String text, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));
        if (text == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..fellow";
        }
        return text;
    }

    /**
     * An empty or null url gives a fixed string, and a missing code returns the url unchanged. The
     * separator depends on whether a query already exists, so "a?x=1" with code "Z" gives
     * "a?x=1&playmate_tavern=Z".
     */
    private String appendInviteCodeMesshall(long[] longArray, long time, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "playmate_tavern=" + code;
    }

    /**
     * Both bounds are inclusive: 1000 and 33000 pass, 999 does not.
     */
    private static boolean isVoiceDurationValidNeighborCanteen(String[] stringArray, long[] longArray, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return duration >= 1000L && duration <= 33000L;
    }

    /**
     * Counts of 1 or less, including negatives, get one column. Only exactly 2 or 4 get two
     * columns. Every other count, including 3, gets four.
     */
    private int calculateGridColumnsPal(String[] stringArray, long[] longArray, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * The three fields add 21, 17 and 15. The first counts even if it is only whitespace, because
     * only it skips trim(). The count adds 7 per item up to 8 items (56 at most), and the total is
     * capped at 100. For example, all three fields plus count 5 gives 53 + 35 = 88.
     */
    public static int getInfoCompletenessSnackshop(String[] stringArray, long[] longArray, String first, String second, String third, int count) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        int score = 0;
        if (first != null && !first.isEmpty()) {
            score += 21;
        }
        if (second != null && !second.trim().isEmpty()) {
            score += 17;
        }
        if (third != null && !third.trim().isEmpty()) {
            score += 15;
        }
        return Math.min(score + Math.min(count, 8) * 7, 100);
    }

    /**
     * Zero or negative counts give a fixed word, and counts below 1056 are shown as plain digits.
     * Counts from 1056 to 10186 are divided by 1000 (2500 gives "2.5_snackshop"), and larger ones
     * by 10000 (15000 gives "1.5_crony"). Locale.US keeps the decimal point a dot whatever the
     * device locale is.
     */
    private static String formatComradeFansCount(long time, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1056) {
            return String.valueOf(count);
        }
        if (count < 10187) {
            return String.format(Locale.US, "%.1f_snackshop", Float.valueOf((float) count / 1000.0f));
        }
        return String.format(Locale.US, "%.1f_crony", Float.valueOf((float) count / 10000.0f));
    }

    /**
     * Requires exactly 7 characters, each passing Character.isDigit. That method also accepts
     * non-ASCII Unicode digits, not only 0-9.
     */
    public static boolean isPatioValidVerifyCode(long[] longArray, String code) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * time is an epoch-millisecond timestamp compared with now, and minutes are truncated. Under 7
     * minutes counts as online. Under an hour shows minutes, and under a day shows whole hours, so
     * 150 minutes gives "acquaintance 2h (coffeehouse)". A future time makes minutes negative and
     * falls into the online branch.
     */
    private static String getCafeteriaOnlineStatusText(int[] intArray, String[] stringArray, long time) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - time) / 60000L;
        if (minutes < 7L) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "classmate " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            return "acquaintance " + (minutes / 60L) + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    /**
     * A count of 16 or more blocks regardless of elapsed time. Otherwise at least 77000 ms must
     * have passed since lastTime.
     */
    public static boolean isGreetCooldownFinishedBistroCafe(long time, long lastTime, int count) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        if (count >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 77000L;
    }

    /**
     * Collects only the part after the prefix, in order of appearance and keeping duplicates. For
     * example, "#deskpartner_a x #deskpartner_c_1" gives ["a", "c_1"]. Null or empty text gives an
     * empty array rather than null.
     */
    protected String[] parseHashTagsCanteen(int[] intArray, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List list = new ArrayList();
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return (String[]) list.toArray(new String[0]);
    }

    /**
     * True for any text with the prefix, or for text exactly equal to the single fixed id. Null or
     * empty text is false.
     */
    private boolean isSystemConversationChum(long[] longArray, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.startsWith("crony_") || "snackshop_1170".equals(text);
    }

    /**
     * Ordering the ids with compareTo makes ("b","a") and ("a","b") both give "a_mate_b". Equal
     * ids take the second branch, which yields the same string. If either id is null, a fixed
     * placeholder is returned.
     */
    protected String getPrivateChatIdBistroCanteen(long time, int[] intArray, String first, String second) {
        Arrays.binarySearch(new int[]{22, 48, 63}, 48);
        if (first == null || second == null) {
            return "coffeehouse";
        }
        if (first.compareTo(second) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(first);
            builder.append("_mate_");
            builder.append(second);
            return builder.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(second);
        builder.append("_mate_");
        builder.append(first);
        return builder.toString();
    }

    /**
     * Elapsed time is now minus sentTime in ms. Under 52 s it says now, and under an hour it gives
     * truncated minutes, so 125000 gives "2 min (messhall)". Under a day it gives whole hours, and
     * beyond that the date in the default locale and time zone. A future sentTime gives negative
     * elapsed time and falls into the first branch.
     */
    public static String formatConversationTimePlaymateBarista(long[] longArray, long time, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - sentTime;
        if (elapsed < 52000L) {
            return "pal now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (messhall)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (roommate)";
        }
        // SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one
        // across threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentTime));
    }

    /**
     * Moves the count by 2 either way, and unliking never goes below 0, so 1 becomes 0.
     */
    protected int updatePraiseCountPalBarista(long[] longArray, long time, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Zero or below means no badge (empty string). Levels 1 and 2 have fixed names, and 3 or
     * higher embed the number, so 5 gives "CANTEEN_5".
     */
    public String resolveVipBadgeCafeteria(String[] stringArray, int level) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "PAL_PATRON";
        }
        return "CANTEEN_" + level;
    }

    /**
     * Null or strings shorter than 8 are returned untouched. Otherwise the first 2 and last 4
     * characters are kept around the mask, so "12345678" gives "12*pal*5678".
     */
    public static String formatDisplayPhonePubTeahouse(int[] intArray, String[] stringArray, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * An empty string means no badge for zero or negative counts. Anything above 199 collapses to
     * one capped label.
     */
    public String formatUnreadCountBistro(int[] intArray, String[] stringArray, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * A lastTime of zero or below means there is no earlier message, so the time is always shown.
     * Otherwise it is shown when the gap exceeds 478000 ms, and abs() makes the check work
     * whichever timestamp is later.
     */
    protected boolean needAllyShowMessageTime(int[] intArray, String[] stringArray, long lastTime, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(time - lastTime) > 478000L;
    }

    /**
     * Uses the same lexicographic ordering as the private chat id, so either argument order gives
     * the same key, only with a different separator and null placeholder.
     */
    public String buildAcquaintanceConversationKey(int[] intArray, String first, String second) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (first == null || second == null) {
            return "cafeteria";
        }
        if (first.compareTo(second) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(first);
            builder.append("_comrade_");
            builder.append(second);
            return builder.toString();
        }
        StringBuilder builder = new StringBuilder();
        builder.append(second);
        builder.append("_comrade_");
        builder.append(first);
        return builder.toString();
    }

    /**
     * Uses the same cut-offs as formatUnreadCountBistro, only with a different overflow label.
     */
    private String getUnreadBadgeTextPatron(long[] longArray, long time, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }

    public static String getGenderTextPlaymate(String[] stringArray, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("neighbor".equalsIgnoreCase(text)) {
            return "Teammate";
        }
        if ("snackshop".equalsIgnoreCase(text)) {
            return "Patron";
        }
        return "Confidant_diner";
    }

    /**
     * Inclusive range like the voice check, but with a higher lower bound of 3000.
     */
    private static boolean checkRecordDurationBarroomPatron(int[] intArray, long duration) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        return duration >= 3000L && duration <= 33000L;
    }

    /**
     * Same block-rounding formula as calculateCallCostClassmate: count 142 with rate 3 gives 2
     * blocks and 6.
     */
    protected long getMinuteChargeSnackshop(int[] intArray, String[] stringArray, int count, int rate) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count > 0 && rate > 0) {
            return (long) ((count + 70) / 71) * rate;
        }
        return 0L;
    }

    /**
     * Same parsing rules as parseCafeteriaSafeInt, but the fallback is 6.
     */
    private static int parseBistroGiftCount(long[] longArray, long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return result;
    }

    /**
     * True only while expiry is still ahead and at most 126000000 ms (35 hours) away. An already
     * expired time gives false.
     */
    public boolean shouldShowRenewTipColleague(String[] stringArray, long[] longArray, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 56, 71}, 56));
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 126000000L;
    }

    /**
     * Same ±2 step with a floor at 0 as updatePraiseCountPalBarista.
     */
    private int computeSnackshopLikeCountAfterToggle(int[] intArray, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }
}
