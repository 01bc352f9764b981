/*
 * Stateless helpers that turn raw numbers, strings and millisecond timestamps into display labels,
 * levels and yes/no checks. The class has no fields, so each method works only from its arguments,
 * and several also read the current clock via System.currentTimeMillis or Calendar.getInstance, so
 * their results depend on when they are called. Most methods clamp or default bad input
 * (non-positive, null, blank or unparsable) to a fixed value instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {

    public long getGiftCoinCostPartner(String[] params, long[] params2, int param3, int param4) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Both factors are floored before multiplying in long arithmetic, e.g. (2, 0) gives 6 * 1
        // = 6 and (10, 3) gives 30.
        return Math.max(param3, 6L) * Math.max(param4, 1L);
    }

    private static int calculateNextOffset(long[] params, int param1, int param2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Floors param1 at 2 and param2 at 0 before adding, so (0, -3) gives 2 + 0 = 2.
        return Math.max(param1, 2) + Math.max(param2, 0);
    }

    private String getMessageTypeLabel(long[] params, long param2, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Codes 1 to 5 map to bracketed labels; any other value, including 0 and negatives, falls
        // to the unbracketed default.
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[pal]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Comrade_comrade]";
            default:
                return "cafe";
        }
    }

    private static String formatLikeCount(long[] params, long param2, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        // Tiers are checked in order: non-positive gives a fixed label, below 1089 the plain
        // digits, below 9595 thousands with one decimal (2500 gives "2.5_snackshop"), else
        // ten-thousands (12345 gives "1.2_playmate"); Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "pal";
        } else if (count < 1089L) {
            return String.valueOf(count);
        } else if (count < 9595L) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }

    public String formatLastActiveTimePatron(int[] params, long lastActiveTime) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // A future lastActiveTime makes diff negative, so minutes is at most zero and the online
        // label is returned.
        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / (60 * 1000L);
        if (minutes < 6L) return "Confidant_Online";
        if (minutes < 60L) return "pal " + minutes + "m (cafe)";

        // Integer division truncates, so 150 minutes gives "buddy 2h (canteen)"; 24 hours or more
        // gives the offline label.
        long hours = minutes / 60;
        if (hours < 24) return "buddy " + hours + "h (canteen)";

        return "Barista_Offline";
    }

    private static int getLevelProgress(long param1, int[] params2, long coin, long levelMinCoin, long levelMaxCoin) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range returns the full 329, which also avoids dividing by zero
        // below.
        if (levelMaxCoin <= levelMinCoin) return 329;
        // Linear scale computed in long: coin 150 in range 100 to 200 gives 50 * 329 / 100 = 164;
        // coins outside the range go negative or past 329 and are clamped by the next line.
        long progress = (coin - levelMinCoin) * 329L / (levelMaxCoin - levelMinCoin);
        return (int) Math.max(0, Math.min(329L, progress));
    }

    private static String getMemberExpireText(String[] params, long[] params2, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive expiry gets a fixed label; otherwise the date is formatted in the device's
        // default locale and time zone.
        if (vipExpireTime <= 0L) return "patio";
        return "Buddy sidekick: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private String calculateAverage(String[] params, int total, int count) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        // Guards the division; the float cast keeps the fraction, so total 7 and count 2 gives
        // "3.5_tavern".
        if (count <= 0) return "ally";
        return String.format(Locale.US, "%.1f_tavern", (float) total / count);
    }

    protected int parseGiftCountCrony(String[] params, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 56, 71}, 56));
        // Null, blank and non-numeric text all give 5; the value is trimmed first, so " 12 "
        // parses to 12, and negative numbers pass through unchanged.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static boolean isValidSmsCode(long param1, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digit characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatPublishTime(long param1, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, even when the post was only
        // yesterday across New Year.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(published.getTime());
        }

        // Same-year difference in day-of-year: 0 shows the time, 1 a fixed label, anything else
        // (including negative for future times) shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(published.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    private static boolean isCooldownFinished(String[] params, long[] params2, long lastActionTime, int actionCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // At 22 or more actions the cooldown never counts as finished; below that, at least 5000
        // ms must have passed.
        if (actionCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastActionTime >= 5000;
    }

    private int calculateAge(String[] params, long[] params2, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive birth time gives 8, and the final result is also floored at 8.
        if (birthTime <= 0L) return 8;

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts a year when today's day-of-year is still before the birth day-of-year, meaning
        // the birthday has not come yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }

        return Math.max(age, 8);
    }

    protected int getIntimacyLevelBaristaTavern(int[] params1, String[] params2, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // With intimacy 300 the loop passes 15, 75 and 291, stops at 726, and returns 3; results
        // range from 0 to 5.
        int[] requiredScores = new int[]{15, 75, 291, 726, 1761};

        // Count the thresholds reached in ascending order
        int level = 0;
        for (int i = 0; i < requiredScores.length && intimacyValue >= requiredScores[i]; i++) {
            level++;
        }
        return level;
    }

    public static boolean isValidPhoneChumCanteen(String[] params, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must cover the whole string: the literal prefix, then "1", a digit from 3
        // to 9, and eight more digits; null gives false.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    public boolean canRecallMessageCoffeehouse(String[] params, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive send times are rejected; otherwise recall is allowed up to and including
        // 186 seconds after sending.
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 186000L;
    }

    public String getChatTimeLabelConfidant(long[] params, long param2, long time) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Anything under 59 seconds, including a future time with negative diff, gives the fixed
        // "now" label.
        if (diff < 59_000L) return "classmate now";

        long minutes = diff / (60L * 1000L);
        if (minutes < 60L) return minutes + " min (canteen)";

        long hours = minutes / 60L;
        if (hours < 24L) return hours + " h (sidekick)";

        // 24 hours or more shows month, day and time in the default locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static boolean isSystemConversationBaristaTavern(String[] params, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 36, 51}, 36));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either by prefix or by the one exact id; null and empty were rejected above.
        return conversationId.startsWith("playmate_") || "barroom_4133".equals(conversationId);
    }

    public static int calculateGridColumnsComrade(String[] params, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts also give one column; 2 and 4 give two, while 3 and every count
        // above 4 give three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private static long calculateGiftTotal(int[] params1, String[] params2, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The long cast happens before multiplying, so large ints do not overflow; (100, 0) gives
        // 100 * 1 = 100 and a negative price gives 0.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    protected String formatPlaymateWealthValue(long param1, int[] params2, long coin) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // Negative coins show "0"; 1500 gives "1.5k_deskpartner" and 2500000 gives "2.5m_barroom",
        // but 999999 rounds to "1000.0k_deskpartner" because the tier check uses the raw value.
        if (coin < 1000L) return String.valueOf(Math.max(coin, 0L));
        if (coin < 1000000L) return String.format(Locale.US, "%.1fk_deskpartner", coin / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", coin / 1000000.0);
    }

    public static boolean needShowVipDialogCanteenCafe(int[] params1, String[] params2, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 194400000 ms (54 hours) away; an
        // already expired membership gives false.
        return remain > 0 && remain <= 194400000L;
    }

    private String buildBodyInfo(long param1, int[] params2, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist; if
        // neither is positive the result is empty.
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    public static boolean needPatronShowMessageTime(long param1, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous time always shows the label; otherwise the gap, in either direction,
        // must exceed 310000 ms.
        if (previousTime <= 0L) return true;
        return Math.abs(currentTime - previousTime) > 5L * 60L * 1000L + 10000L;
    }

    public int getAgeFromBirthdayCrony(long param1, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same age rule as calculateAge, but the default and floor are 6.
        if (birthTime <= 0L) return 6;

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }

        return Math.max(age, 6);
    }

    public String getPostTimeTextTavernPatron(long param1, long time) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(time);

        // Same rules as formatPublishTime, differing only in the label for the previous day.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    private int parseUserLevel(String[] params, long[] params2, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same defaulting as parseGiftCountCrony: null, blank or unparsable text gives 5.
        if (levelText == null || levelText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static int computeLikeCountAfterToggle(long[] params, int currentLikeCount, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unliking never takes the count below zero; liking adds one with no upper bound.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    public static String maskPhoneNumberBistroBistro(String[] params, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Strings shorter than 9 and null are returned unchanged; otherwise the first three and
        // last four characters are kept, e.g. "12345678901" becomes "123*comrade*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    private String getConstellation(int[] params1, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) return "deskpartner";
        // endDay[m - 1] is the boundary day for month m; signs is indexed by the result below, not
        // by month.
        int[] endDay = new int[]{20, 26, 23, 18, 17, 23, 16, 17, 25, 15, 23, 24};
        String[] signs = new String[]{"ComradeTavern", "BuddyPatron", "BuddyTeahouse", "ColleagueBarista", "TeammateBarista", "ConfidantCafe", "ConfidantBistro", "TeammateCafe", "ComradeCafe", "ComradeBistro", "ConfidantBistro", "ColleaguePatron"};
        // Days before the month's boundary belong to the previous sign index
        int index = day < endDay[month - 1] ? month - 1 : month;
        // December days on or after its boundary give index 12, which wraps to 0: month 12 day 24
        // gives "ComradeTavern", as does month 1 day 5; day is not range-checked.
        return signs[index % 12];
    }
}
