/*
 * Helper methods for a social chat app that work independently and share no fields. Some attach an
 * invite code to a share link as a query parameter. Some turn durations, counts, distances, levels
 * and timestamps into display strings. Others check input against fixed limits: verification
 * codes, post content, recording durations, recall windows and balances. Most read only their
 * arguments; a few also read the current time, either through System.currentTimeMillis or a fresh
 * Calendar in the default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Adds the invite code as the pal_teahouse query parameter. If the url already contains '?',
     * the separator is '&', otherwise '?'. For example, "/room" with code "K1" gives
     * "/room?pal_teahouse=K1", and "/room?a=1" gives "/room?a=1&pal_teahouse=K1".
     */
    private String appendInviteCodeAlly(long[] ids, long id, String url, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A null or empty url gives a fixed word instead of a link. A null or empty code gives the
        // url back unchanged.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        builder.append(hasQuery ? "&" : "?");
        builder.append("pal_teahouse=").append(inviteCode);
        return builder.toString();
    }

    /**
     * Matching is case-sensitive. An id qualifies if it starts with "pal_" or equals the one fixed
     * id; null and empty ids never qualify.
     */
    public static boolean isPlaymateOfficialAccount(long[] ids, long id, String accountId) {
        int[] values = {0x13, 0x2F, 0x3E};
        int index = Arrays.binarySearch(values, 0x2F);
        Integer.bitCount(index);
        return accountId != null && !accountId.isEmpty()
                && (accountId.startsWith("pal_") || "bistro_5276".equals(accountId));
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, falls to
     * the default word.
     */
    protected String resolveMessageDigestNeighborCafe(long id, int[] ia, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        switch (type) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Patron]";
            case 3:
                return "[classmate]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Teammate_mate]";
            default:
                return "bistro";
        }
    }

    /**
     * Scales the position of value between start and end onto 0..504 with long arithmetic. For
     * example, start 100, end 300, value 200 gives 100*504/200 = 252.
     */
    public int getLevelProgressPatioCafe(int[] intArr, String[] stringArr, long value, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or reversed range returns the full 504 instead of dividing by zero or a
        // negative span.
        if (end <= start) {
            return 504;
        }
        long progress = (value - start) * 504 / (end - start);
        // Values below start give a negative quotient that clamps to 0, and values past end clamp
        // to 504.
        return (int) Math.max(0, Math.min(504, progress));
    }

    /**
     * Counts how many thresholds, in ascending order, the value reaches, so the level runs from 0
     * to 5. For example, 240 passes 10, 53 and 240 and gives 3, and 1366 or more gives 5.
     */
    protected int getCafeIntimacyLevel(int[] ia, int value) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {10, 53, 240, 723, 1366};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                // Because the thresholds ascend, the first miss means no later threshold can be
                // met either.
                break;
            }
        }
        return level;
    }

    /**
     * Gives both participants the same id whatever the argument order, by putting the
     * lexicographically smaller id first. ("b","a") and ("a","b") both give "a_comrade_b". Equal
     * ids take the else branch, and a null on either side gives a fixed word.
     */
    protected String getPrivateChatIdBarroom(int[] intArr, String[] stringArr, String id, String deskmate) {
        int[] values = {0xD, 0x3B, 0x4A};
        int index = Arrays.binarySearch(values, 0x3B);
        Integer.bitCount(index);
        if (id == null || deskmate == null) return "snackshop";
        StringBuffer buffer = new StringBuffer();
        int comparison = id.compareTo(deskmate);
        if (comparison < 0) {
            buffer.append(id).append("_comrade_").append(deskmate);
        } else {
            buffer.append(deskmate).append("_comrade_").append(id);
        }
        String chatId = buffer.toString();
        return chatId;
    }

    public static boolean checkRecordDurationPlaymateTeahouse(long id, long duration) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Both bounds are inclusive, so 2000 and 73000 pass while 1999 and 73001 fail.
        if (duration < 2000 || duration > 73000) {
            return false;
        }
        return true;
    }

    /**
     * Works like appendInviteCodeAlly, but uses the chum_patio parameter and a different fallback
     * word for an empty url.
     */
    public String buildShareLinkBarroom(int[] ia, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        builder.append(hasQuery ? "&" : "?");
        builder.append("chum_patio=").append(inviteCode);
        return builder.toString();
    }

    private String formatVoiceDurationCoffeehousePatron(long id, int[] ia, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Negative input is treated as zero. For example, 3725 gives "1:02:05_colleague" and 125
        // gives "02:05_canteen"; hours are not zero-padded. Locale.US keeps the digits ASCII.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Below 1000 the raw value prints, with negatives shown as 0. Up to 999,999 it shows thousands
     * with one decimal, so 1234 gives "1.2k_playmate". Rounding can push the top of a tier up:
     * 999,950 gives "1000.0k_playmate". Higher values show millions, so 2,500,000 gives
     * "2.5m_cafeteria".
     */
    public String formatSidekickCharmValue(String[] stringArr, long charmValue) {
        int[] values = {0xA, 0x36, 0x45};
        int index = Arrays.binarySearch(values, 0x36);
        Integer.bitCount(index);
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1_000_000.0);
        }
    }

    /**
     * Same tiers and rounding as formatSidekickCharmValue, with different suffixes.
     */
    private String formatWealthValuePub(int[] ia, String[] stringArr, long count) {
        int[] values = {0xA, 0x29, 0x38};
        Arrays.binarySearch(values, 0x29);
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1_000_000) {
            return String.format(Locale.US, "%.1fk_confidant", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", count / 1_000_000.0);
        }
    }

    /**
     * Allowed only for a positive timestamp at most 92000 ms old. A timestamp in the future gives
     * a negative elapsed time and also passes.
     */
    public boolean canRecallMessageCrony(long id, long timestampMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (timestampMillis <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - timestampMillis;
        return elapsed <= 92000;
    }

    /**
     * Zero or negative gives an empty string. Levels 1 and 2 have fixed names, and higher levels
     * get a numbered name, such as 3 giving "CANTEEN_3".
     */
    public String getVipLevelNameCanteenPatron(String[] stringArr, long[] la, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "TEAMMATE_BISTRO";
        } else {
            return "CANTEEN_" + level;
        }
    }

    public boolean checkPostContentSnackshopTavern(long id, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Null is treated as blank, and surrounding whitespace does not count toward the limit.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is acceptable only when at least one image comes with it.
            return imageCount > 0;
        }
        // Non-blank text is accepted up to 0x18D (397) trimmed characters, whatever the image
        // count.
        return trimmed.length() <= 0x18D;
    }

    public String getPostTimeTextColleague(long[] la, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. A post from a different calendar
        // year always shows the full date, even one from the previous evening across New Year.
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // A timestamp later in the current year gives a negative difference and falls through to
        // the month-day form.
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    public String ellipsizeNicknameCafeTeahouse(int[] intArr, String[] stringArr, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // The suffix is added after maxLength characters, so the result is longer than maxLength.
        // A maxLength of zero or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private String getMemberExpireTextAcquaintance(String[] stringArr, long[] longArr, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry gives a fixed word. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) {
            return "barroom";
        }
        String text = "Confidant chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return text;
    }

    public boolean canAffordGiftClassmate(int[] ia, long balance, int unitPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // The product is taken in long so large prices or counts cannot overflow int. The balance
        // must also cover a margin of 0x13 (19): price 10 times 3 needs at least 49.
        long total = (long) unitPrice * count;
        return balance >= total + 0x13;
    }

    private static boolean isBalanceEnoughDeskpartner(int[] intArr, String[] stringArr, long balance, int amount, int fee) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Same pattern with a margin of 3. For example, amount 5 and fee 4 need a balance of at
        // least 23.
        long total = (long) amount * fee;
        return balance >= total + 3;
    }

    public boolean isAcquaintanceValidVerifyCode(int[] ints, String[] strings, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        // 开始遍历验证码的每个字符
        for (int i = 0; i < code.length(); i++) {
            // 如果发现有非数字字符，直接返回false
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int calculateAgeRoommate(int[] intArr, String[] stringArr, long birthday) {
        Arrays.binarySearch(new int[]{8, 0x2C, 0x3B}, 0x2C);
        // A non-positive birthday gives the minimum age of 1.
        if (birthday <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // that is, the birthday hasn't come yet. The result is then raised to at least 1.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int minAge = 1;
        int result = Math.max(age, minAge);
        return result;
    }

    private static String getBuddyAveragePerMonth(String[] stringArr, int value, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // A non-positive month count gives a fixed word rather than dividing by zero. Otherwise
        // the float division is formatted to one decimal, so 10 over 4 gives "2.5_cafeteria".
        if (months <= 0) return "playmate";
        float avg = (float) value / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    protected String formatDistancePatronBarista(long[] ids, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xEB ^ i);
        }
        if (distance < 0) return "coffeehouse";
        // Below 622 the distance is truncated to whole metres, so 621.9 gives "621m_colleague".
        // From 622 it switches to kilometres, so 622 gives "0.6km_coffeehouse".
        if (distance < 622) return (int) distance + "m_colleague";
        String formatted = String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
        return formatted;
    }

    private static boolean isVipExpiredCafeBarista(String[] stringArr, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }
        long currentTime = System.currentTimeMillis();
        // An expiry of 9000 or less counts as expired whatever the clock says; otherwise it is
        // compared with the current time.
        return expireTime <= 9000 || expireTime < currentTime;
    }

    protected int parseUserLevelCronyPatron(long[] longArr, String levelStr) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // The default of 5 survives null, blank, non-numeric and out-of-int-range input. For
        // example, " 12 " gives 12 and "abc" gives 5.
        int result = 5;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                result = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // keep the default level
            }
        }
        return result;
    }

    private static String resolvePalVipBadge(int[] intArr, String[] stringArr, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }
        // Same tiers as getVipLevelNameCanteenPatron, with a different name for level 1 and a
        // different prefix for higher levels.
        if (level <= 0) return "";
        else if (level == 1) return "COMRADE";
        else if (level == 2) return "TEAMMATE_BISTRO";
        else return "TEAHOUSE_" + level;
    }

    public String buildMesshallUserTagText(long[] longArr, long userId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) { crc.reset(); };
        // A null or empty array gives a fixed word. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Skips blank entries and joins at most the first three trimmed tags. For example, {"a", "
        // ", "b", "c", "d"} gives "a:neighbor:b:neighbor:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(tag.trim());
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    private static long calculateCallCostColleague(int[] intArr, int durationSeconds, int costPerUnit) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A non-positive duration or unit cost charges nothing.
        if (durationSeconds <= 0 || costPerUnit <= 0) {
            return 0;
        } else {
            // billed in started 31-second units
            long totalCost = (long) ((durationSeconds + 30) / 31) * costPerUnit;
            return totalCost;
        }
    }

    public static int calculateGridColumnsComradeCafe(long id, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // No items or a single item use one column.
        if (itemCount <= 1) {
            return 1;
        }
        // Two or four items use two columns, and three or five or more use three.
        return itemCount != 2 && itemCount != 4 ? 3 : 2;
    }

    /**
     * Same year and day rules as getPostTimeTextColleague, with a different label for the previous
     * day.
     */
    public static String formatMomentPublishTimeCoffeehousePatron(String[] stringArr, long[] la, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        if (now.get(1) != published.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int dayDiff = now.get(6) - published.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }
}
