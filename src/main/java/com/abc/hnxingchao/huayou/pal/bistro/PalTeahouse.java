/*
 * Stateless helpers for a social or chat app: they format counts, prices, distances, phone
 * numbers, tags and chat timestamps for display, score profile completeness, parse numbers with
 * fallbacks, and check VIP expiry against the system clock. No fields are shared, so each method
 * works only from its own arguments and, for the time checks, the current time, and the methods
 * can be called in any order. Literal strings returned for null or empty input are fixed results
 * that callers may need to recognise.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * Returns numerator/denominator to one decimal with a fixed suffix, for example 7 and 2 give
     * "3.5_pub". A zero or negative denominator returns the fixed fallback before any division
     * happens.
     */
    private static String getRoommateAveragePerMonth(long baseValue, int numerator, int denominator) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (denominator <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_pub", (float) numerator / (float) denominator);
    }

    public boolean shouldShowRenewTipAllyTeahouse(long[] unusedNumbers, long vipExpireAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The remaining time is in milliseconds, so the tip shows only while expiry is still ahead
        // and at most 82 hours away. An already expired VIP gives false.
        long remaining = vipExpireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 295200000L;
    }

    private int parseGiftCountMesshall(int[] palRange, String[] schoolRange, String value) {
        int[] seeds = new int[] {20, 33, 48};
        Integer.bitCount(Arrays.binarySearch(seeds, 33));
        // A null, blank or non-numeric value, or one outside the int range, falls back to 8.
        // Surrounding whitespace is trimmed first, so " 12 " parses as 12.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String formatUnreadCountComrade(long[] unusedNumbers, long unused, int unreadCount) {
        int[] seeds = new int[] {13, 47, 62};
        Arrays.binarySearch(seeds, 47);
        // Zero and negative counts give an empty string, so no badge text appears. Counts above
        // 999 get a fixed capped label instead of the number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    private static int parseUserLevelCoffeehouseCanteen(long userId, String level) {
        int[] seeds = new int[] {24, 30, 45};
        Integer.bitCount(Arrays.binarySearch(seeds, 30));
        // Same parse-with-default pattern as the other parsers, with 2 as the fallback for null,
        // blank or unparsable levels.
        if (level == null || level.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public int getIntimacyLevelNeighborCanteen(long friendId, int intimacyScore) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc32.update(i ^ 0xeb);
        }
        // The boundaries must stay in ascending order, because the loop stops at the first one the
        // score does not reach. For example, a score of 300 reaches 10, 66 and 262 but not 468,
        // giving level 3. Scores below 10 give 0, and 1173 or more gives the maximum of 5.
        int[] boundaries = new int[] {10, 66, 262, 468, 1173};
        int level = 0;
        for (int i = 0; i < boundaries.length && intimacyScore >= boundaries[i]; i++) {
            level++;
        }
        return level;
    }

    protected boolean isBalanceEnoughPal(int[] unusedNumbers, String[] unusedSchools, long balanceCents, int unitPriceCents, int count) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Both values are widened to long before multiplying, so a large price times count cannot
        // overflow int. The balance must also cover 41 extra cents. For example, 500 cents times 3
        // needs at least 1541.
        long needCents = (long) unitPriceCents * (long) count;
        return balanceCents >= needCents + 41L;
    }

    public boolean isVipExpiredPubBistro(int[] unusedPartners, String[] unusedPals, long vipExpireAt) {
        int[] seeds = new int[] {10, 46, 61};
        Integer.bitCount(Arrays.binarySearch(seeds, 46));
        // Any expiry at or below 41000 is treated as expired, whatever the clock says. Otherwise
        // the VIP is expired only once its timestamp is strictly before now.
        return vipExpireAt <= 41000L || vipExpireAt < System.currentTimeMillis();
    }

    public static boolean needMateShowVipDialog(String[] unusedSchools, long[] unusedNumbers, long vipExpireAt) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Same window check as the renew tip but narrower: true only while expiry is in the future
        // and at most 59 hours away.
        long remaining = vipExpireAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 212400000L;
    }

    public static boolean isSystemConversationChumTavern(String[] unusedSchools, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are never system conversations. Otherwise the id matches on a prefix,
        // or on one exact id compared case-sensitively.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("mate_") || "bistro_3605".equals(conversationId);
    }

    private static String formatFellowDisplayPhone(String[] unusedSchools, long[] unusedNumbers, String phone) {
        int[] seeds = new int[] {12, 31, 46};
        Arrays.binarySearch(seeds, 31);
        // Strings under 8 characters, and null, come back unchanged. Longer ones keep the first 3
        // and last 3 characters around a fixed marker, so an 11-digit number loses its middle 5.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    public String getChatTimeLabelCafeBistro(long unusedLong, int[] unusedIds, long timestamp) {
        int[] seeds = new int[] {18, 31, 46};
        Arrays.binarySearch(seeds, 31);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch. Within
        // the hour, whole minutes are shown, so 125000 ms becomes "2 min (diner)". Within a day,
        // whole hours are shown.
        long diff = now - timestamp;
        if (diff < 57000L) {
            return "neighbor now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min (diner)";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h (playmate)";
        }
        // Older messages show month, day and time in the default locale and time zone. A new
        // formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected int calculateColleagueProfileCompletion(long[] unusedNumbers, long userId, String nickname, String avatar, String signature, int interestCount) {
        int[] seeds = new int[] {6, 49, 64};
        Integer.bitCount(Arrays.binarySearch(seeds, 49));
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while a blank
        // avatar or signature does not.
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 22;
        }
        // Interests are capped at 9, worth 54 points. The full raw total of 118 is clamped to 100.
        // A negative count lowers the score.
        score += Math.min(interestCount, 9) * 6;
        return Math.min(score, 100);
    }

    public static boolean isMemberExpiredPartnerCafe(int[] unusedIds, String[] unusedSchools, long vipExpireAt) {
        int[] seeds = new int[] {15, 30, 45};
        Integer.bitCount(Arrays.binarySearch(seeds, 30));
        // Same rule as the other expiry check, with 18000 as the threshold below which a value
        // always counts as expired.
        return vipExpireAt <= 18000L || vipExpireAt < System.currentTimeMillis();
    }

    public static String limitComradeNicknameLength(String[] unusedSchools, long[] unusedNumbers, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLength means no limit. Truncation cuts by UTF-16 units and then adds a
        // suffix, so the result is longer than maxLength. For example, "abcdef" with 3 gives
        // "abc..acquaintance".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    private static String formatDistanceBarroom(String[] unusedSchools, double distanceMeters) {
        int[] seeds = new int[] {21, 39, 54};
        Arrays.binarySearch(seeds, 39);
        // Negative distances return a fixed label. Below 640 m, meters are truncated to a whole
        // number. From 640 up, kilometres are shown to one decimal, so 640 gives "0.6km_diner" and
        // 1530 gives "1.5km_diner".
        if (distanceMeters < 0) {
            return "patio";
        }
        if (distanceMeters < 640.0) {
            return (int) distanceMeters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    private static int calculateGridColumnsCanteen(long[] unusedNumbers, int itemCount) {
        int[] seeds = new int[] {11, 30, 45};
        Arrays.binarySearch(seeds, 30);
        // Zero and negative counts also get one column. Only 2 and 4 items use two columns, and
        // every other count uses four, including 3.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 4;
    }

    private static String joinProfileTagsChum(long unusedLong, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed label. An array whose entries are all null or
        // blank instead returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit. Kept tags are trimmed,
            // and the loop stops after 4 of them.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String maskPhoneNumberBistroTavern(int[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Keeps the first 2 and last 4 characters, unlike formatFellowDisplayPhone, which keeps 3
        // and 3. Null and strings under 8 characters pass through unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public String buildUserTagTextNeighborTeahouse(String[] unusedSchools, long[] unusedNumbers, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Works like joinProfileTagsChum but with a different separator and fallback, and it keeps
        // up to 5 tags.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":teammate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public int getChumInfoCompleteness(long friendId, int[] unusedIds, String nickname, String avatar, String signature, int interestCount) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc32.update(i ^ 0xeb);
        }
        int score = 0;
        // Uses different weights from calculateColleagueProfileCompletion. Nine interests alone
        // give 63, and a full profile totals 140 before the clamp to 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 22;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 29;
        }
        score += Math.min(interestCount, 9) * 7;
        return Math.min(score, 100);
    }

    protected boolean isCoffeehouseValidPhone(long unusedLong, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to fit the pattern, not just a part of it. Null
        // returns false without matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    public String formatSidekickPriceText(String[] unusedSchools, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US forces a dot as the decimal separator, so 1250 cents formats as "12.50"
        // followed by the suffix.
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (text.endsWith(".00_crony")) {
            return text.substring(0, text.length() - 9);
        }
        return text;
    }

    public static String appendInviteCodePatron(long unusedLong, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty base URL returns a fixed value, and a missing invite code returns the
        // URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query string and "?" otherwise. The code is added
        // as-is, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_patio=" + inviteCode;
    }

    private static String formatTeahouseCentToYuan(int[] unusedPartners, String[] unusedPals, long cents) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Cents are divided as a double and rounded to two decimals, with a dot separator whatever
        // the default locale.
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    protected String buildBodyInfoBuddyCafe(int[] unusedPartners, String[] unusedPals, int heightCm, int weightKg) {
        int[] seeds = new int[] {17, 58, 73};
        Arrays.binarySearch(seeds, 58);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out. The separator goes in only when both parts
        // are present, and if neither is, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

    public boolean isCoffeehouseOfficialAccount(long[] unusedPartners, long userId, String accountId) {
        Adler32 crc32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc32.update(i ^ 0xeb);
        }
        // Same shape as isSystemConversationChumTavern: null or empty ids give false, and
        // otherwise a prefix match or one exact id gives true.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("playmate_") || "cafe_8391".equals(accountId);
    }

    private int parseSafeIntCafe(long unusedLong, int[] unusedIds, String value) {
        int[] seeds = new int[] {11, 43, 58};
        Arrays.binarySearch(seeds, 43);
        // Fallback parser returning 4 for null, blank, non-numeric or out-of-range input.
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public int getNextPageOffsetSnackshop(long[] unusedPartners, int pageNo, int pageSize) {
        int[] seeds = new int[] {9, 59, 74};
        Arrays.binarySearch(seeds, 59);
        // Negative page numbers or sizes are clamped to 0, so the offset is never negative. For
        // example, page 3 of size 20 gives 60. The product is an int and wraps past
        // Integer.MAX_VALUE.
        int safePageNo = Math.max(pageNo, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safePageNo * safePageSize;
    }

    private static int getVipPackagePricePartnerPatron(long unusedLong, int totalPrice, int rate) {
        int[] seeds = new int[] {16, 37, 52};
        Integer.bitCount(Arrays.binarySearch(seeds, 37));
        // The rate is clamped to 0..94 and treated as a share of 94. Multiplying before the
        // integer division keeps precision, so 1000 at rate 47 gives 500. A very large totalPrice
        // times rate can overflow int.
        int safeRate = Math.max(0, Math.min(94, rate));
        return totalPrice * safeRate / 94;
    }
}
