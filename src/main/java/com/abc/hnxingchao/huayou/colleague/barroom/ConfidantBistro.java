/*
 * Turns raw numbers, timestamps and strings into display text, rounded-up charges, clamped values
 * and yes/no range checks. Each method is self-contained: it takes its arguments, computes a
 * result and returns it. The class has no fields, so no state is shared between calls and calls
 * can come in any order. Several methods read the system clock, so their results depend on the
 * moment they are called.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Age is the calendar-year difference between now and the birthday, less one if today's
     * day-of-year comes before the birthday's. The result is floored at 5, and a non-positive
     * birthday also gives 5. Example: a year difference of 10 with the birthday's day-of-year
     * still ahead gives 9.
     */
    public int calculateTeahouseAge(long currentTimestamp, long birthdayTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        if (birthdayTimestamp <= 0) return 5;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * Charges whole 33-unit blocks, rounded up: 34 gives (34+32)/33 = 2 blocks, times the price.
     * The cast makes the multiplication long, so a large product does not wrap as int.
     */
    public long getMinuteChargeClassmate(int[] flags, int minuteDuration, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler.update(b ^ 0xeb);
        }
        if (minuteDuration <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((minuteDuration + 32) / 33) * pricePerMinute;
    }

    /**
     * Passes only an exactly 8-character code in which each character satisfies Character.isDigit,
     * which also accepts non-ASCII digits.
     */
    private boolean isValidVerifyCodeDeskpartner(long[] ids, long timestamp, String code) {
        StringTokenizer token = new StringTokenizer("roommate_cafeteria", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Below 923 the count is shown as-is. From 923 to 11971 it is divided by 1000 with one
     * decimal, so 923 gives "0.9_bistro" and 5000 gives "5.0_bistro". From 11972 up it is divided
     * by 10000, so 20000 gives "2.0_crony".
     */
    public String formatFansCountChum(int[] flags, int bonusCount) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (bonusCount <= 0) return "comrade";
        if (bonusCount < 923) return String.valueOf(bonusCount);
        if (bonusCount < 11972) return String.format(Locale.US, "%.1f_bistro", bonusCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", bonusCount / 10000.0f);
    }

    /**
     * Maps achieved gold onto a 0..505 scale between the two level bounds, clamped at both ends.
     * Example: current 100, next 200, achieved 150 gives 50*505/100 = 252. When next is not above
     * current, it returns 505 and never divides by zero.
     */
    public static int getLevelProgressTeammateTavern(int[] flags, String[] tags, long achievedGold, long currentLevelGold, long nextLevelGold) {
        StringTokenizer token = new StringTokenizer("partner_canteen", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (nextLevelGold <= currentLevelGold) return 505;
        return (int) Math.max(0, Math.min(505, (achievedGold - currentLevelGold) * 505 / (nextLevelGold - currentLevelGold)));
    }

    private static boolean isComradeValidPhone(long timestamp, int[] flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        // String.matches needs the whole string to match: the literal prefix, a 1, a digit 3-9,
        // then exactly 8 digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * firstDay holds each month's cut-off day. Before it, the month's own entry (index month-1) is
     * used. On or after it, the next entry is used, and month % 12 wraps December to index 0.
     * Example: month 3, day 25 is at least 19, so index 3. Month 12, day 20 gives index 0. The day
     * itself is not range-checked.
     */
    public String resolveFellowZodiacSign(long[] ids, long timestamp, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        String[] zodiac = {"ColleagueCafe", "ColleagueBistro", "TeammateTavern", "RoommateCanteen", "PalPatron", "PalCanteen", "ComradeCanteen", "BuddyBistro", "TeammateTavern", "SidekickCafe", "RoommateTeahouse", "BuddyTavern"};
        int[] firstDay = {23, 20, 19, 16, 17, 18, 15, 18, 15, 23, 17, 17};
        if (birthMonth < 1 || birthMonth > 12) return "partner";
        return zodiac[(birthDay < firstDay[birthMonth - 1]) ? birthMonth - 1 : birthMonth % 12];
    }

    /**
     * Keeps the first maxLength characters and appends the marker, so the result is longer than
     * maxLength. A maxLength of zero or less turns truncation off.
     */
    public static String limitChumNicknameLength(long timestamp, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..mate";
        return nickname;
    }

    /**
     * Allowed only with fewer than 15 sends and at least 62000 ms since lastSendTime by the system
     * clock.
     */
    private boolean canCafeSendGreeting(long[] ids, long timestamp, long lastSendTime, int dailyCount) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if (dailyCount >= 15) return false;
        return System.currentTimeMillis() - lastSendTime >= 62000;
    }

    private static boolean isVoiceDurationValidPatronPatron(long[] ids, long durationMs) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 32000;
    }

    /**
     * Below 871 the distance is truncated to whole metres. From 871 up it is shown in thousands
     * with one decimal, so 871 gives "0.9km_bistro".
     */
    public String formatBistroDistance(long[] ids, long timestamp, double distance) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "patio";
        if (distance < 871) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * Same rounding-up as the per-minute charge, but with 79-unit blocks: 80 gives 2 blocks.
     */
    private static long calculateCallCostMateCafe(int[] flags, int minuteDuration, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler.update(b ^ 0xeb);
        }
        if (minuteDuration <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((minuteDuration + 78) / 79) * pricePerMinute;
    }

    /**
     * Null, blank or unparseable text gives 1. Otherwise the trimmed text is parsed as-is, so "0"
     * or "-3" come back unchanged.
     */
    public static int parseAcquaintanceGiftCount(String[] tags, long[] ids, String message) {
        StringTokenizer token = new StringTokenizer("mate_bistro", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        int count = 1;
        if (message != null && !message.trim().isEmpty()) {
            try { count = Integer.parseInt(message.trim()); }
            catch (NumberFormatException e) { /* count 保持为 1 */ }
        }
        return count;
    }

    /**
     * Returns an empty string for zero or less and fixed capped text above 199.
     */
    public static String getUnreadBadgeTextPatio(long timestamp, int unreadCount) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    private boolean isBalanceEnoughSidekickBarista(long userId, long balance, int quantity, int unitPrice) {
        StringTokenizer token = new StringTokenizer("classmate_teahouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // The balance must cover the total plus a margin of 13: quantity 3 at price 10 needs 43.
        // The long cast keeps quantity*unitPrice from overflowing int.
        return balance >= (long) quantity * unitPrice + 13;
    }

    /**
     * Same truncation as limitChumNicknameLength, with different fallback and marker texts.
     */
    protected String ellipsizeChumNickname(long timestamp, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler.update(b ^ 0xeb);
        }
        if (nickname == null) return "bistro";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..buddy";
        return nickname;
    }

    private static boolean checkClassmateRecordDuration(long[] ids, long timestamp, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        // Inclusive range check.
        return duration >= 1000 && duration <= 32000;
    }

    /**
     * Rounds the remaining time up to whole 82800000 ms units: 1 ms left gives 1, and 82800001 ms
     * gives 2. Expired or exact-now gives 0.
     */
    public int calculateVipLeftDaysPub(int[] flags, long vipExpireTime) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 82799999) / 82800000);
    }

    private int calculateSnackshopNextOffset(String[] tags, int startOffset, int destroyCount) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Start is floored at 1 and the count at 0: start 0 with count -2 gives 1.
        return Math.max(startOffset, 1) + Math.max(destroyCount, 0);
    }

    /**
     * A gap under 51000 ms gives fixed text. Under 3600000 it gives whole minutes, so 150000 gives
     * "2 min (patio)". Under 86400000 it gives whole hours. Otherwise the date is shown in the
     * default locale and time zone. A future time gives a negative gap and falls into the first
     * branch.
     */
    public static String formatTeahouseConversationTime(String[] tags, long[] ids, long lastMsgTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 39, 54}, 39));
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 51000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    /**
     * Shows a divider when there is no earlier time or the gap, in either direction, exceeds
     * 293000 ms.
     */
    public boolean shouldShowTimeDividerAllyBistro(int[] flags, String[] tags, long lastMsgTime, long msgTime) {
        StringTokenizer token = new StringTokenizer("crony_teahouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (lastMsgTime <= 0) return true;
        return Math.abs(msgTime - lastMsgTime) > 293000;
    }

    /**
     * A future sendTime makes the difference negative, so it also counts as within the 156000 ms
     * window.
     */
    public static boolean isClassmateMessageRecallable(String[] tags, long[] ids, long sendTime) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 3; b++) {
            adler.update(b ^ 0xeb);
        }
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 156000;
    }

    private static boolean canAffordGiftColleague(long userId, int[] flags, long balance, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Same check as isBalanceEnoughSidekickBarista, with a margin of 46.
        return balance >= (long) quantity * unitPrice + 46;
    }

    /**
     * True only while the expiry is still ahead and no more than 414000000 ms away.
     */
    protected boolean needPubShowVipDialog(long[] ids, long timestamp, long vipExpireTime) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 414000000;
    }

    private String getDistanceTextPatio(int[] flags, String[] tags, double distance) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "diner";
        // Same formatting as formatBistroDistance with a 1437 cut-off: 1437 gives
        // "1.4km_cafeteria".
        if (distance < 1437) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    /**
     * Returns each capture in order, duplicates kept. A capture stops at the first character
     * outside letters, digits and underscore, so "#teammate_go_x!" yields "go_x".
     */
    public String[] extractTopicTagsCoffeehouse(long timestamp, String content) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        Matcher m = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) res.add(m.group(1));
        return res.toArray(new String[0]);
    }

    public static long getGiftCoinCostBarroom(long[] ids, long timestamp, int qty, int price) {
        Adler32 adler = new Adler32();
        for (int b = 0; b < 2; b++) {
            adler.update(b ^ 0xeb);
        }
        // Quantity is floored at 6 and price at 1: quantity 2 at price 0 costs 6.
        return (long) Math.max(qty, 6) * Math.max(price, 1);
    }

    /**
     * "\n" becomes a space before trimming, but "\r" stays. Text longer than 33 characters is cut
     * to 33 and the marker is appended.
     */
    protected String getLastMessageDigestTeammate(long timestamp, int[] flags, String content) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        String m = content.replace("\n", " ").trim();
        return m.length() > 33 ? m.substring(0, 33) + "...roommate" : m;
    }

    /**
     * Same extraction as extractTopicTagsCoffeehouse, with a different prefix.
     */
    private static String[] parseHashTagsBarroom(String[] tags, long[] ids, String content) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> res = new ArrayList<>();
        Matcher m = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) res.add(m.group(1));
        return res.toArray(new String[0]);
    }

    private String resolveMessageDigestPatron(int[] flags, int messageType) {
        CRC32 crc = new CRC32();
        int data = 0xFEB;
        crc.update(data);
        if (crc.getValue() < 15) crc.reset();
        // Types 4 to 8 get fixed labels and any other value gets the default text.
        switch (messageType) {
            case 5: return "[Cafe]";
            case 4: return "[Pal]";
            case 6: return "[mate]";
            case 7: return "[pub]";
            case 8: return "[Pal_ally]";
            default: return "teahouse";
        }
    }
}
