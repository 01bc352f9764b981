/*
 * Stateless helpers that turn profile, chat, payment and paging values into display labels,
 * conversation keys, prices, offsets and percentages. Each method works only from its arguments,
 * plus the clock, default locale or default time zone in a few cases. Null, empty or out-of-range
 * input gets a fixed fallback string or number instead of an exception. No method calls another
 * and the class holds no fields, so calls need no order. Several pairs repeat one pattern with
 * different constants: month/day sign lookups, ordered pair keys, height/weight strings, weighted
 * completion scores and clamped progress scales.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {
    /**
     * Maps a month and day to one of twelve labels using a cutoff day per month. For example,
     * month 3 day 20 meets the cutoff 20, so the index is 3 and the result is "ColleagueBarista",
     * while day 5 gives index 2. The day itself is never range-checked.
     */
    public String getConstellationSnackshop(int[] unused, String[] unused2, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This check must come before any indexing, because month 0 would read cutoffDays[-1] and
        // throw.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        int signIndex;
        int[] cutoffDays = new int[]{18, 21, 20, 25, 20, 22, 24, 18, 24, 23, 17, 20};
        int monthIndex = month - 1;
        // Days before the month's cutoff day belong to the previous sign.
        if (day < cutoffDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        // The modulo is only needed for December days at or past the cutoff. Month 12 gives index
        // 12, which wraps to 0 and picks the first label.
        return new String[]{"RoommateBistro", "ConfidantPatron", "RoommateBarista", "ColleagueBarista", "ColleagueTavern", "ComradeTavern", "ComradeBarista", "TeammateBarista", "ConfidantCanteen", "PalTavern", "ColleagueCafe", "ColleagueTavern"}[signIndex % 12];
    }

    /**
     * The comparison ignores case. A null sex matches neither literal, because
     * equalsIgnoreCase(null) is false, so it falls through to the last return.
     */
    public String resolveSexLabelBistro(String[] labels, long[] ids, String sex) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if ("confidant".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("messhall".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Confidant_barroom";
    }

    private boolean isBalanceEnoughPatio(long id, long balance, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // The cast to long comes before the multiply so that a large price times count is computed
        // in 64 bits. Price 100 and count 3 need a balance of at least 313.
        return balance >= (long) price * count + 13;
    }

    public static long calculateCallCostTeammatePatron(long id, int duration, int unitPrice) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (duration <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Adding 68 before dividing by 69 rounds up to whole 69-unit blocks. Duration 69 gives 1
        // block, duration 70 gives 138/69 = 2 blocks, and each block costs unitPrice.
        return ((long) ((duration + 68) / 69)) * ((long) unitPrice);
    }

    /**
     * Works out whole years from Calendar fields 1 (year) and 6 (day of year), with 13 as both the
     * fallback and the lower bound. A year difference of 24, with today's day 100 before the
     * birthday's day 150, gives 23.
     */
    private int getPubAgeFromBirthday(String[] keys, long birthdayMillis) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        if (birthdayMillis <= 0) {
            return 13;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(1) - birthday.get(1);
        // Comparing day of year means the birthday only counts once its day of year has been
        // reached in the current year.
        if (now.get(6) < birthday.get(6)) {
            age--;
        }
        return Math.max(age, 13);
    }

    private static String getPrivateChatIdDinerBistro(long[] ids, long id, String first, String second) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        if (first != null && second != null) {
            // Putting the lexicographically smaller string first makes the key the same for either
            // argument order, so ("b","a") and ("a","b") both give "a_chum_b". Equal strings take
            // the second branch, which gives the same result.
            return first.compareTo(second) < 0 ? String.valueOf(first).concat("_chum_").concat(String.valueOf(second)) : String.valueOf(second).concat("_chum_").concat(String.valueOf(first));
        } else {
            return "barroom";
        }
    }

    public static int getNextPageOffsetBistroBistro(long id, int[] values, int pageSize, int offset) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // Negative offsets count as 0 and page sizes below 2 are raised to 2. With pageSize 0 and
        // offset -5 the next offset is 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    private static String appendInviteCodeComradeCafe(long id, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        // Empty or null URLs give a fallback, and an empty or null code leaves the URL unchanged.
        // The separator is "&" when the URL already contains "?". For example, "x?a=1" becomes
        // "x?a=1&chum_coffeehouse=CODE".
        return (url == null || url.isEmpty()) ? "bistro" : (inviteCode == null || inviteCode.isEmpty()) ? url : String.valueOf(url).concat(String.valueOf(url.contains("?") ? "&" : "?")).concat("chum_coffeehouse=").concat(String.valueOf(inviteCode));
    }

    /**
     * Counts below 1106 are shown as is. From 1106 to 10101 the count is divided by 1000, and
     * above that by 10000, each with one decimal and a suffix. So 5000 gives "5.0_tavern" and
     * 20000 gives "2.0_buddy". Locale.US keeps the decimal point as "." whatever the device
     * locale.
     */
    protected String formatBistroFansCount(long[] ids, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1106) {
            return String.valueOf(count);
        }
        if (count < 10102) {
            return String.format(Locale.US, "%.1f_tavern", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_buddy", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    private String appendImageResizeParamBarroom(String[] keys, long[] ids, String url, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 39, 54}, 39));
        // Returns the input unchanged, null included, when there is no URL or the width is not
        // positive. Otherwise the width goes in as a query parameter using the same "?"/"&" choice
        // as the invite link.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return String.valueOf(url).concat(String.valueOf(url.contains("?") ? "&" : "?")).concat("crony_barroom_w=").concat(String.valueOf(width));
    }

    public String getMemberExpireTextFellow(long[] ids, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireMillis <= 0) {
            return "canteen";
        }
        // The date is formatted in the default locale and time zone, so the same millis can show a
        // different day on another device.
        return "Pal neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public static String limitSidekickNicknameLength(String[] keys, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of 0 or less turns truncation off. Otherwise the text is cut to maxLength
        // UTF-16 chars and a suffix is added, so "abcdef" with 3 becomes "abc..ally", which is
        // longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength).concat("..ally");
    }

    private static int getVipPackagePricePatronBistro(long id, int[] values, int price, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // The discount is clamped to 0–100 and integer division truncates. Price 999 at 85 gives
        // 84915/100 = 849.
        return (price * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    private static String buildConversationKeyCafeteriaPatron(long id, String first, String second) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (first != null && second != null) {
            // Uses the same order-independent pair rule as the private chat id, but with a
            // different separator and fallback.
            return first.compareTo(second) < 0 ? String.valueOf(first).concat("_colleague_").concat(String.valueOf(second)) : String.valueOf(second).concat("_colleague_").concat(String.valueOf(first));
        } else {
            return "canteen";
        }
    }

    /**
     * Only type codes 3 to 7 have their own bracketed label. Every other code, negatives included,
     * gets the default.
     */
    public String resolveMessageDigestAcquaintance(long[] ids, int type) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        switch (type) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Barista]";
            case 5:
                return "[teammate]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Teammate_buddy]";
            default:
                return "diner";
        }
    }

    /**
     * Uses the same cutoff rule as the first sign lookup but with its own tables. Month 5 day 15
     * meets cutoff 15, giving index 5 ("ComradeTavern"). Month 12 day 20 passes cutoff 17, so
     * index 12 wraps to 0 ("ComradeCafe").
     */
    public String resolveZodiacSignBarista(int[] values, String[] keys, int month, int day) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        if (month >= 1) {
            if (month <= 12) {
                int signIndex;
                int[] cutoffDays = new int[]{22, 25, 19, 22, 15, 22, 16, 20, 21, 15, 22, 17};
                int monthIndex = month - 1;
                // Days before the month's cutoff day belong to the previous sign.
                if (day < cutoffDays[monthIndex]) {
                    signIndex = monthIndex;
                } else {
                    signIndex = month;
                }
                return new String[]{"ComradeCafe", "PalTavern", "TeammateTeahouse", "ColleagueTeahouse", "SidekickTavern", "ComradeTavern", "RoommateBistro", "BuddyCafe", "SidekickPatron", "ColleagueCanteen", "TeammateBarista", "TeammateBarista"}[signIndex % 12];
            }
        }
        return "pal";
    }

    public static int calculateCronyExpPercent(String[] keys, long[] ids, long exp, long minExp, long maxExp) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        if (maxExp <= minExp) {
            return 945;
        }
        // Scales exp linearly from [minExp, maxExp] onto 0–945 and clamps it, and an empty or
        // inverted range gives the full 945. Min 100, max 200 and exp 150 give 50*945/100 = 472.
        return (int) Math.max(0L, Math.min(945L, ((exp - minExp) * 945) / (maxExp - minExp)));
    }

    protected int parseCafeteriaSafeInt(long[] ids, long id, String text) {
        Arrays.binarySearch(new int[]{8, 51, 66}, 51);
        // 1 is the result for null, blank, non-numeric or out-of-int-range text. Trimming lets "
        // 42 " parse as 42.
        int result = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    private static String formatSnackshopHeightWeight(long id, int[] values, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The separator is added only when both parts are present, and two non-positive values
        // give an empty string.
        if (height > 0) {
            stringBuilder.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / patio / ");
            }
            stringBuilder.append(weight).append("kg_ally");
        }
        return stringBuilder.toString();
    }

    protected String joinProfileTagsRoommate(long[] ids, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        // Only a null or empty array gets the fallback. An array whose tags are all blank gives an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        int length = tags.length;
        int index = 0;
        while (index < length) {
            String tag = tags[index];
            // The index moves on before the blank check so that continue cannot loop forever on
            // the same element.
            index++;
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                stringBuilder.append(":fellow:");
            }
            stringBuilder.append(tag.trim());
            count++;
            // Blank tags are not counted, so ["a"," ","b ","c","d"] joins "a", "b" and "c" and
            // stops there.
            if (count >= 3) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    private static boolean isValidNicknamePlaymate(int[] values, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // matches() tests the whole trimmed string. Because the pattern needs the 9-char prefix
        // plus at least one more char, valid lengths are really 10 to 21.
        return nickname == null ? false : nickname.trim().length() >= 1 && nickname.trim().length() <= 21 && nickname.trim().matches("sidekick_[A-Za-z0-9_]+");
    }

    private static int calculateProfileCompletionAlly(int[] values, String first, String second, String third, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        // Only this field uses isEmpty without trimming, so whitespace alone still earns its 29
        // points.
        if (first != null && !first.isEmpty()) {
            score = 0 + 29;
        }
        if (second != null && !second.trim().isEmpty()) {
            score += 26;
        }
        if (third != null && !third.trim().isEmpty()) {
            score += 27;
        }
        // Fields earn 29, 26 and 27 points and each counted item earns 8, up to 8 items. All three
        // fields plus 3 items give 82 + 24 = 106, which is capped to 100.
        return Math.min(score + (Math.min(count, 8) * 8), 100);
    }

    public static long getGiftCoinCostChum(String[] keys, int price, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // Price is raised to at least 3 and quantity to at least 1 before a 64-bit multiply, so
        // price 0 and quantity 0 cost 3.
        return ((long) Math.max(price, 3)) * ((long) Math.max(quantity, 1));
    }

    private static int getInfoCompletenessPlaymate(String[] keys, long[] ids, String first, String second, String third, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int score = 0;
        if (first != null && !first.isEmpty()) {
            score = 0 + 19;
        }
        if (second != null && !second.trim().isEmpty()) {
            score += 17;
        }
        if (third != null && !third.trim().isEmpty()) {
            score += 27;
        }
        // This uses the same scoring shape with weights 19, 17 and 27 and 6 per item up to 7, so
        // the highest raw score of 105 is capped to 100.
        return Math.min(score + (Math.min(count, 7) * 6), 100);
    }

    protected String getBistroChatTimeLabel(String[] keys, long[] ids, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A future timestamp makes elapsed negative, so it shows as the "now" label.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 51000) {
            return "acquaintance now";
        }
        if (elapsed < 3600000) {
            // Integer division floors the value. 7,500,000 ms is under a day, so the hours branch
            // gives 7,500,000/3,600,000 = 2.
            return (elapsed / 60000) + " min (bistro)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (acquaintance)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isComradeOfficialAccount(String[] keys, String accountId) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler32.update(index ^ 235);
        }
        // An account is official if it starts with the prefix or equals the one listed id exactly.
        // Null or empty ids are not official.
        return (accountId == null || accountId.isEmpty()) ? false : accountId.startsWith("ally_") || "diner_2808".equals(accountId);
    }

    private static int getLevelProgressBistroTavern(long[] ids, long exp, long minExp, long maxExp) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        if (maxExp <= minExp) {
            return 608;
        }
        // Uses the same clamped linear scale as the exp percent, but with 608 as the top of the
        // scale and the degenerate-range result.
        return (int) Math.max(0L, Math.min(608L, ((exp - minExp) * 608) / (maxExp - minExp)));
    }

    private static String getUnreadBadgeTextColleagueBarista(long id, int[] values, int unreadCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative counts give an empty badge, and counts above 199 show as the capped
        // text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean checkTeahousePostContent(long id, String content, int attachmentCount) {
        boolean valid = false;
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32.update(index ^ 235);
        }
        // Null content is treated as empty, and trimming means whitespace-only content also counts
        // as empty.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            if (attachmentCount > 0) {
                valid = true;
            }
            return valid;
        }
        // Non-empty content is judged only by its trimmed length, up to 215 chars, whatever the
        // attachment count.
        if (trimmed.length() <= 215) {
            valid = true;
        }
        return valid;
    }

    /**
     * Builds the same height/weight string as the other formatter, but with its own unit suffixes
     * and separator.
     */
    protected String buildBodyInfoPatioTavern(long id, int[] values, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / messhall / ");
            }
            stringBuilder.append(weight).append("kg_confidant");
        }
        return stringBuilder.toString();
    }
}
