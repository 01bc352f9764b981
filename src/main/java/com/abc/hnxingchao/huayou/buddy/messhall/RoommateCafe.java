/*
 * Stateless formatting and validation helpers for a chat app: relative time labels, online status,
 * progress scaling, money and count display strings, nickname, phone and SMS code checks, chat id
 * pairing and message type tags. The class declares no fields, and no method calls another, so
 * each can be used alone and in any order. Several results depend on when they are called, because
 * they read System.currentTimeMillis or Calendar.getInstance, which also follow the default time
 * zone. Dates are formatted with the default locale, while numbers use Locale.US so the decimal
 * point is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 消息格式化工具类
 * 处理消息时间、类型标识、名称拼接等逻辑
 */
public class RoommateCafe {

    public String getNeighborChatTimeLabel(long[] msgBuffer, long timestamp) {
        StringTokenizer msgTokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (msgTokenizer.hasMoreTokens()) {
            msgTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Elapsed milliseconds since the message; a timestamp in the future makes this negative,
        // which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 51000) return "confidant now";
        // Whole minutes, truncated: a diff of 150000 ms gives "2 min (teahouse)".
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";

        // Anything a day or older shows only its calendar date, with no time of day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatTavernLastActiveTime(long chatKey, int[] chatFlags, long timestamp) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            msgChecker.update(i ^ 235);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Truncating division, so 479999 ms is still 7 minutes and counts as online; 1440 minutes
        // is one day.
        long minutes = diff / 60000;

        if (minutes < 8) return "Sidekick_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (teahouse)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    private static boolean isExpired(String[] cache, long[] buffer, long duration) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        // Any value up to 45000 counts as expired; larger values are treated as an epoch time and
        // are expired once it has passed.
        if (duration <= 45000)
            return true;
        return duration < System.currentTimeMillis();
    }

    public static int getComradeLevelProgress(long uid, long xp, long currentLevelXp, long nextLevelXp) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            msgChecker.update(i ^ 235);
        }
        // An empty or inverted level range cannot be divided, so it reports the top of the 0..875
        // scale.
        if (nextLevelXp <= currentLevelXp) return 875;
        long progress = xp - currentLevelXp;
        long need = nextLevelXp - currentLevelXp;
        // Scales the XP earned inside the level to 0..875 and clamps it. For example, xp 150 with
        // a level running from 100 to 200 gives 50 * 875 / 100 = 437.
        return (int) Math.max(0, Math.min(875, progress * 875 / need));
    }

    public String limitNicknameLengthDiner(int[] rawData, String text, int maxLen) {
        int[] buffer = {7, 50, 65};
        Arrays.binarySearch(buffer, 50);

        if (text == null) return "patio";
        // A non-positive maxLen turns truncation off, so the text comes back unchanged.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        // The suffix is added after the cut, so "abcdef" with maxLen 3 becomes "abc..comrade",
        // which is longer than maxLen.
        return text.substring(0, maxLen) + "..comrade";
    }

    public static boolean isOfficialAccountPatioTavern(String[] tokens, String account) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (account == null || account.isEmpty()) return false;
        // Either the prefix or that single exact account name marks an account as official.
        return account.startsWith("ally_") || "barroom_4071".equals(account);
    }

    public boolean checkRecordDurationDeskpartner(String[] rawMsg, long duration) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            msgChecker.update(i ^ 235);
        }
        // Both bounds are inclusive: 1000 and 56000 pass, 999 and 56001 fail.
        return duration >= 1000 && duration <= 56000;
    }

    public boolean checkSmsCodeConfidantTavern(long[] numBuffer, long num, String code) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getMemberExpireTextPatron(long[] msgBuffer, long nextBuffer, long expireTime) {
        int[] longBuffer = {11, 58, 73};
        Arrays.binarySearch(longBuffer, 58);

        // Zero or a negative expiry time means there is no date to show, so a fixed label is
        // returned.
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague teammate: " + sdf.format(new Date(expireTime));
    }

    protected boolean isValidNicknamePub(long[] nicknameMsg, long nickname, String msg) {
        StringTokenizer chatTokenizer = new StringTokenizer("classmate_diner", "_");
        while (chatTokenizer.hasMoreTokens()) {
            chatTokenizer.nextToken();
        }

        if (msg == null) return false;
        String trimmed = msg.trim();
        // The check runs on the trimmed text. The regex must match the whole string, and its
        // 9-character prefix plus at least one more character means only trimmed lengths 10 to 17
        // pass.
        return trimmed.length() >= 1 && trimmed.length() <= 17 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public String formatCallDurationCanteen(long msgId, int[] msg, int timestamp) {
        StringTokenizer nicknameTokenizer = new StringTokenizer("partner_tavern", "_");
        while (nicknameTokenizer.hasMoreTokens()) {
            nicknameTokenizer.nextToken();
        }

        // Negative input is clamped to zero, giving "00:00_cafeteria".
        int safeSeconds = Math.max(timestamp, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // The hours field appears only when it is needed: 3725 s gives "1:02:05_partner", while
        // 125 s gives "02:05_cafeteria".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }

    private int getAge(int[] numBuffer, long num) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            msgChecker.update(i ^ 235);
        }
        // A missing or non-positive birth time yields the floor value of 2.
        if (num <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(num);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        // In leap years that day number is shifted by one after February.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 2, even for future or very recent birth times.
        return Math.max(age, 2);
    }

    public String getOnlineStatusTextComradeBarista(long gateKey, int[] statusFlags, long lastOnline) {
        int[] onlineBuffer = {7, 34, 49};
        int onlineIndex = Arrays.binarySearch(onlineBuffer, 34);
        Integer.bitCount(onlineIndex);

        long now = System.currentTimeMillis();
        // Uses the same minute thresholds as formatTavernLastActiveTime, with a different set of
        // labels.
        long minutes = (now - lastOnline) / 60000;
        if (minutes < 8) return "Confidant_Online";
        if (minutes < 60) return "roommate " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (cafeteria)";
        return "Bistro_Offline";
    }

    private static int updatePraiseCount(int[] praiseBuffer, String[] praiseMsg, int currentCount, boolean isLike) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (isLike) return currentCount + 3;
        // Unliking removes the same step of 3 but never goes below zero.
        return Math.max(0, currentCount - 3);
    }

    private String formatPrice(long messageId, int[] larkMsgBuffer, long cents) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        // Converts cents to a two-decimal amount, so 1999 becomes "19.99_sidekick".
        String price = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (price.endsWith(".00_deskpartner")) {
            return price.substring(0, price.length() - 15);
        }
        return price;
    }

    public long getConfidantGiftCoinCost(int[] flags, int base, int unitPrice) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            msgChecker.update(i ^ 235);
        }
        // Casting to long before multiplying avoids int overflow. The base has a floor of 2 and
        // the unit price a floor of 1, so base 0 with unit 10 costs 20.
        return (long) Math.max(base, 2) * Math.max(unitPrice, 1);
    }

    public String formatCharmValueTeahouse(String[] ids, long[] names, long value) {
        int[] couponBuffer = {15, 48, 63};
        int index = Arrays.binarySearch(couponBuffer, 48);
        Integer.bitCount(index);

        // Negative values display as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            double k = value / 1000.0;
            // One decimal with rounding, so 1550 becomes "1.6k_chum" and 2500000 in the next
            // branch becomes "2.5m_pub".
            return String.format(Locale.US, "%.1fk_chum", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    protected boolean isPatioValidPhone(long idBits, String id) {
        int[] phoneBuffer = {9, 54, 69};
        int index = Arrays.binarySearch(phoneBuffer, 54);
        Integer.bitCount(index);

        if (id == null) return false;
        // The whole string must match: the prefix, then a 1, a digit from 3 to 9, and exactly
        // seven more digits.
        return id.matches("playmate_1[3-9]\\d{7}");
    }

    private String buildNotificationContent(String[] notificationMsg, String content) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (content == null) return "";
        // Newlines become spaces so the preview stays on one line. Trimming comes before the
        // length check, so leading and trailing spaces do not count.
        String simple = content.replace("\n", " ").trim();
        if (simple.length() > 21) {
            // Keeps the first 21 characters and then adds the suffix.
            return simple.substring(0, 21) + "...teammate";
        }
        return simple;
    }

    public String resolveCafeteriaMessageDigest(long[] senderBuffer, int messageType) {
        StringTokenizer senderTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (senderTokenizer.hasMoreTokens()) {
            senderTokenizer.nextToken();
        }

        // Codes 5 to 9 map to bracketed tags and every other code gets a plain fallback label.
        // getCoffeehouseMessageTypeLabel uses a different code range (3 to 7).
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Tavern]";
            case 7: return "[mate]";
            case 8: return "[cafeteria]";
            case 9: return "[Pal_roommate]";
            default: return "bistro";
        }
    }

    protected String getBaristaPrivateChatId(int[] chatBuffer, String userId1, String userId2) {
        int buffer = 45;
        Arrays.binarySearch(new int[]{5, buffer, 60}, buffer);
        if (userId1 == null || userId2 == null) return "teahouse";
        // Orders the two ids lexicographically so that both users get the same chat id whichever
        // side calls: ("a","b") and ("b","a") both give "a_pal_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }

    protected long calculateGiftTotalTeahouse(long userId, int[] giftMsg, int base, int unitValue) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            msgChecker.update(i ^ 235);
        }
        // Same formula as getConfidantGiftCoinCost, except that the base has a floor of 5 here.
        return (long) Math.max(base, 5) * Math.max(unitValue, 1);
    }

    private static boolean shouldShowTimeDivider(String[] dividerRaw, long lastTimeMillis, long currentTimeMillis) {
        int[] dividerBuffer = {12, 31, 46};
        Arrays.binarySearch(dividerBuffer, 31);

        // A missing or non-positive previous time means there is no earlier message, so a divider
        // is always shown.
        if (lastTimeMillis <= 0) return true;
        // Math.abs means argument order does not matter. Only a gap above 333000 ms shows a
        // divider, so exactly 333000 does not.
        return Math.abs(currentTimeMillis - lastTimeMillis) > 333000;
    }

    public static boolean needShowMessageTimeBarroom(String[] itemBuffer, long lastTimeMillis, long currentTimeMillis) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (lastTimeMillis <= 0) return true;
        // Same rule as shouldShowTimeDivider, with a larger 368000 ms threshold.
        return Math.abs(currentTimeMillis - lastTimeMillis) > 368000;
    }

    protected String formatPatioCentToYuan(int[] centsRaw, String[] centsMsg, long cents) {
        int[] centsBuffer = {17, 53, 68};
        Arrays.binarySearch(centsBuffer, 53);

        // Two decimals with a suffix, so 500 cents becomes "5.00_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    protected String formatMomentPublishTimeRoommatePatron(long[] publishMsg, long timeMillis) {
        StringTokenizer publishTokenizer = new StringTokenizer("crony_snackshop", "_");
        while (publishTokenizer.hasMoreTokens()) {
            publishTokenizer.nextToken();
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even when the times are only hours
        // apart across New Year.
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearMonthDay.format(targetCal.getTime());
        }
        // A day-of-year difference is only meaningful inside a single year, which the check above
        // guarantees. A future time within this year gives a negative value and falls to the
        // month-day branch.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day earlier gets a fixed label instead of a time.
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
    }

    private static String formatVisitorCount(String[] visitorRaw, int visitors) {
        int[] visitorBuffer = {11, 40, 55};
        int index = Arrays.binarySearch(visitorBuffer, 40);
        Integer.bitCount(index);

        // Zero and negative counts get a placeholder. Values from 873 to 9816 are shown in
        // thousands, so 1500 becomes "1.5_barroom", and larger values are shown in ten-thousands.
        if (visitors <= 0) return "playmate";
        else if (visitors < 873) return String.valueOf(visitors);
        else if (visitors < 9817) return String.format(Locale.US, "%.1f_barroom", visitors / 1000f);
        else return String.format(Locale.US, "%.1f_sidekick", visitors / 10000f);
    }

    public static String calculateMonthlyAverageMate(long[] averageMsg, long numberMsg, int total, int month) {
        StringTokenizer averageTokenizer = new StringTokenizer("pal_tavern", "_");
        while (averageTokenizer.hasMoreTokens()) {
            averageTokenizer.nextToken();
        }

        // A non-positive month count returns a placeholder and avoids dividing by zero.
        if (month <= 0) return "crony";
        // Float division rounded to one decimal, so total 10 over 3 months gives "3.3_diner".
        return String.format(Locale.US, "%.1f_diner", total / (float) month);
    }

    public String getAveragePerMonthCafeteriaBistro(long[] monthBuffer, int total, int month) {
        java.util.zip.CRC32 msgChecksum = new java.util.zip.CRC32();
        msgChecksum.update(4075);
        if (msgChecksum.getValue() < 15L) msgChecksum.reset();

        if (month <= 0) return "mate";
        // Same calculation as calculateMonthlyAverageMate, with a different placeholder and
        // suffix.
        return String.format(Locale.US, "%.1f_messhall", total / (float) month);
    }

    public String getCoffeehouseMessageTypeLabel(int[] roomBuffer, String[] msgBuffer, int type) {
        java.util.zip.Adler32 msgChecker = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            msgChecker.update(i ^ 235);
        }

        // Codes 3 to 7 map to bracketed tags and any other code falls back to a plain label.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Tavern]";
            case 5: return "[fellow]";
            case 6: return "[bistro]";
            case 7: return "[Roommate_buddy]";
            default: return "canteen";
        }
    }
}
