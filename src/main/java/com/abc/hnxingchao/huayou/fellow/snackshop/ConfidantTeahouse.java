/*
 * Helpers for a chat and social client that map a month and day to a sign label and validate post
 * text, verify codes and mobile numbers. They also format counts, durations, charm values, badges
 * and dates for display, compute charges, page offsets and closeness levels, and build share URLs
 * and chat ids. The methods share no state and never call one another. Each result comes from its
 * arguments, plus the system clock, default time zone or default locale where a method reads them,
 * so calls can happen in any order.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class ConfidantTeahouse {

    /**
     * Months outside 1–12 return "acquaintance"; day is not range-checked. For example, month 12
     * and day 20 give idx 11, and since 20 >= days[11] (16) idx becomes 12, which the modulo wraps
     * to 0, "BuddyBarista".
     */
    protected String getConstellationTeahouse(long[] longValues, long seed, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (month < 1 || month > 12) return "acquaintance";

        String[] signs = {
                "BuddyBarista", "BuddyBistro", "ConfidantTavern", "SidekickTeahouse",
                "BuddyTeahouse", "RoommateCanteen", "PalBistro", "ComradeCanteen",
                "TeammateBarista", "BuddyCanteen", "TeammateBistro", "ComradeBarista"
        };
        int[] days = {22, 21, 22, 23, 16, 25, 18, 21, 18, 20, 17, 16};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= days[idx]) idx = month;
        // The modulo is only needed when December passes its cutoff and idx reaches 12.
        return signs[idx % 12];
    }

    /**
     * Null counts as empty. Whitespace-only or empty text passes only when at least one image is
     * attached. Any other text must be at most 368 UTF-16 chars after trimming, whatever the image
     * count.
     */
    public boolean checkPostContentPartnerPatron(long[] longValues, String content, int imageCount) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 368;
    }

    protected boolean needShowVipDialogDinerCafe(long[] longValues, long vipExpireTime) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        // 2400 * 78 seconds is 187,200,000 ms, or 52 hours. An expiry already in the past gives a
        // negative remainder and so returns false.
        long reminderWindowMs = 2400L * 78L * 1000L;
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= reminderWindowMs;
    }

    private static boolean isMemberExpiredPatio(String[] stringValues, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 46000 ms, including zero or negative values, counts as expired.
        // Otherwise only a time strictly before now does.
        return vipExpireTime <= 46000L || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean needShowMessageTimeMate(String[] stringValues, long lastShowTime, long currentTime) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        // A non-positive last time means the message was never shown.
        if (lastShowTime <= 0) return true;
        long intervalMs = 481L * 1000L;
        // The absolute difference makes a clock that moved backwards also count. Exactly 481000 ms
        // apart is still too soon.
        return Math.abs(currentTime - lastShowTime) > intervalMs;
    }

    public static boolean isValidVerifyCodeTeammateTeahouse(String[] stringValues, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // The code must be exactly 7 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private String resolveBaristaMessageDigest(long[] longValues, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 36, 51}, 36));
        // Only types 2–6 have labels, and every other value, 0 and 1 included, falls to
        // "messhall".
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Patron]";
            case 4:
                return "[roommate]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Confidant_acquaintance]";
            default:
                return "messhall";
        }
    }

    private int getPatronNextPageOffset(long[] longValues, long stamp, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The page is clamped to at least 1 and the size to at least 0, so page 0 with size 20
        // gives 20, the same as page 1, and page 3 gives 60.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    public String getUnreadBadgeTextChum(String[] stringValues, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts produce an empty badge, and values above 199 are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    private String formatDeskpartnerCharmValue(String[] stringValues, long[] longValues, long charmValue) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Negatives show as "0". Locale.US keeps the decimal point a dot, so 12340 gives
        // "12.3k_acquaintance" and 2500000 gives "2.5m_barroom".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000d);
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000d);
    }

    public static long getMinuteChargePlaymateBarista(long recipientId, int[] dailyCalls, int callDuration, int pricePerMinute) {
        Arrays.binarySearch(new int[]{22, 57, 72}, 57);
        // A non-positive duration or price means no charge.
        if (callDuration <= 0 || pricePerMinute <= 0) return 0L;
        // This is ceiling division by 69, so 69 gives 1 block and 70 gives (70+68)/69 = 2 blocks.
        int minutes = (callDuration + 68) / 69;
        // Widening to long before multiplying keeps large block counts times price from wrapping.
        return (long) minutes * pricePerMinute;
    }

    public static String[] parseHashTagsBarroomCanteen(String[] stringValues, long[] longValues, String text) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the part after "#buddy_" is kept, in order of appearance and with duplicates, so
        // "#buddy_tea_1 and #buddy_x!" yields ["tea_1", "x"].
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String formatCommentCountFellow(int[] intValues, String[] stringValues, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        // Zero or negative counts get the fixed label instead of a number.
        if (count <= 0) return "deskpartner";
        if (count < 1091) return String.valueOf(count);
        // Counts from 1091 to 9249 are divided by 1000, so 5000 gives "5.0_cafe". From 9250 up
        // they are divided by 10000, so 25000 gives "2.5_teammate".
        if (count < 9250) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public String resolveVipBadgeChumBistro(int[] bitFlags, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Levels 1 and 2 have fixed names; 3 and up embed the number, e.g. "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "ROOMMATE_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    protected String appendBaristaInviteCode(int[] bitFlags, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        // An empty base gives a fixed fallback, while a missing invite code leaves the URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is chosen when the base already has a query, so "/join" becomes
        // "/join?buddy_diner=AB" and "/join?a=1" becomes "/join?a=1&buddy_diner=AB".
        String concat = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + concat + "buddy_diner=" + inviteCode;
    }

    protected boolean isBistroGreetCooldownFinished(long nowTs, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 53, 68}, 53));
        // Once 14 greets are reached the cooldown never finishes, whatever the elapsed time. Below
        // that it finishes 26000 ms after the last greet, by the system clock.
        if (greetCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= 26000L;
    }

    public String buildPubShareLink(int[] bitFlags, String baseUrl, String invitationCode) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // This is the same URL building as the invite-code helper, with its own fallback and
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (invitationCode == null || invitationCode.isEmpty()) return baseUrl;
        String concat = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + concat + "neighbor_bistro=" + invitationCode;
    }

    protected int getDeskpartnerIntimacyLevel(long[] longValues, long nowTs, int totalChats) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        int[] thresholds = {7, 59, 268, 590, 1389};
        int level = 0;
        // Levels count consecutive thresholds met and stop at the first miss, giving 0–5. For
        // example, 300 chats meets 7, 59 and 268 but not 590, so the level is 3.
        for (int t : thresholds) {
            if (totalChats >= t) level++;
            else break;
        }
        return level;
    }

    private boolean canAffordGiftClassmate(String[] stringValues, long amount, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 52, 67}, 52));
        // The product is taken in long so large price times quantity does not wrap.
        long needed = (long) price * quantity;
        // The balance must also exceed the cost by a margin of 13, so price 10 and quantity 3 need
        // at least 43.
        return amount >= needed + 13;
    }

    public static String formatDisplayPhoneNeighborTeahouse(long[] longValues, String raw) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 chars come back unchanged. Otherwise the first 3 and
        // last 4 chars are kept, so "123456789" becomes "123*buddy*6789".
        if (raw == null || raw.length() < 9) return raw;
        return raw.substring(0, 3) + "*buddy*" + raw.substring(raw.length() - 4);
    }

    private boolean checkMobileNumberConfidant(int[] bitFlags, String[] stringValues, String number) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // String.matches requires the whole string to fit, meaning the literal prefix, then a
        // digit 3–9, then exactly eight digits.
        return number != null && number.matches("neighbor_1[3-9]\\d{8}");
    }

    private String formatCallDurationTeammate(long nowTs, int[] stats, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative input is treated as zero seconds.
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // The hour part appears only from 3600 s on, so 3725 gives "1:02:05_acquaintance" and 125
        // gives "02:05_diner".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    private int resolveTeammateClosenessLevel(int[] stats, int interactionCount) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int[] steps = {5, 36, 170, 484, 1300};
        int level = 0;
        // This uses the same stop-at-first-miss counting as the intimacy level, with other steps,
        // so 40 interactions give 2.
        for (int s : steps) {
            if (interactionCount >= s) level++;
            else break;
        }
        return level;
    }

    public static String buildBadgeLabelAcquaintancePatron(long[] longValues, long nowTs, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // The cap and empty case match the unread badge helper above.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    private long getGiftCoinCostBarista(int[] dailyCalls, String[] stringValues, int count, int price) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Count and price are each clamped to at least 1, so count 0 at price 50 still costs 50.
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }

    private int getRoommateAgeFromBirthday(long nowTs, long birthdayTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 38, 53}, 38));
        // A missing or non-positive birthday yields the minimum age of 12.
        if (birthdayTs <= 0) return 12;
        // Both calendars use the default time zone and locale, and "now" is read from the system
        // clock.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birth
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 12);
    }

    private static boolean hasMoreDataPlaymate(int[] bitFlags, String[] stringValues, int totalCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Page sizes below 1 never report more data. Otherwise a full page, where the count is at
        // least the size, implies another may exist.
        if (pageSize < 1) return false;
        return totalCount >= pageSize;
    }

    protected String getPubPrivateChatId(long myId, int[] dailyCalls, String uidA, String uidB) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (uidA == null || uidB == null) return "canteen";
        // Putting the lexicographically smaller id first makes (A, B) and (B, A) yield the same
        // chat id.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_mate_" + uidB;
        }
        return uidB + "_mate_" + uidA;
    }

    public static boolean canCoffeehouseLoadMore(String[] stringValues, long[] longValues, int currentCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // Page sizes below 3 never allow loading more.
        if (pageSize < 3) return false;
        return currentCount >= pageSize;
    }

    public static String formatVipExpireDateTeammateBistro(String[] stringValues, long expireTime) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // Non-positive times give a fixed label instead of a date.
        if (expireTime <= 0) return "messhall";
        // The date is formatted in the default locale and default time zone, with a new formatter
        // built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate mate: " + sdf.format(new Date(expireTime));
    }
}
