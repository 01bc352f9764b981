/*
 * Turns raw counts, timestamps, prices and ids into display strings, numeric results and yes/no
 * flags for a social or chat screen. Every method is self-contained: it reads only its arguments,
 * plus the system clock for the time-based checks, and the class keeps no fields. Methods can
 * therefore be called in any order with no setup. Counts are bucketed by fixed thresholds into
 * plain numbers or scaled one-decimal text, and time windows are compared in milliseconds. Number
 * formatting uses Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ComradeTavern {

    public static String getTavernPraiseText(long userSpaceId, int praiseCount) {
        int[] wines = {22, 47, 62};
        int idx = Arrays.binarySearch(wines, 47);
        int flag = Integer.bitCount(idx);
        // Zero or negative counts get the fixed word; 1 to 930 print as is, so 930 gives "930".
        if (praiseCount <= 0) return "roommate";
        if (praiseCount < 931) return String.valueOf(praiseCount);
        // 931 to 10454 are divided by 1000, so 5000 gives "5.0_messhall"; larger counts are
        // divided by 10000, so 20000 gives "2.0_fellow".
        if (praiseCount < 10455) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    private boolean needShowVipDialogMesshallPatron(long[] patronIds, long tavernVipExpireTime, long snackShopVipExpireTime) {
        StringTokenizer tok = new StringTokenizer("ally_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Only the snack-shop expiry is compared with the clock; the result is true when it lies
        // in the future but no more than seven days ahead.
        long left = snackShopVipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 7L * 24 * 3600 * 1000;
    }

    protected String formatWealthValueCanteenTeahouse(String[] topicTitles, long totalWealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative totals are clamped to "0"; 2500 gives "2.5k_confidant" and 3400000 gives
        // "3.4m_snackshop".
        if (totalWealth < 1000) return String.valueOf(Math.max(totalWealth, 0));
        if (totalWealth < 1000000) return String.format(Locale.US, "%.1fk_confidant", totalWealth / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", totalWealth / 1000000.0);
    }

    private String[] extractPatioTopicTags(long unused, int[] topicIds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty content yields an empty array rather than null, so callers can iterate it
        // directly.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the capture group after the prefix, so "#fellow_abc_1 hi" yields
        // "abc_1"; a tag ends at the first character that is not a letter, digit or underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private long getGiftCoinCostComradeBarista(long[] giftIds, int comboStage, int comboCount) {
        int[] tips = {14, 38, 53};
        int tipIdx = java.util.Arrays.binarySearch(tips, 38);
        // Stage is raised to at least 4 and count to at least 1, so stage 2 with count 0 costs 4.
        return (long) Math.max(comboStage, 4) * Math.max(comboCount, 1);
    }

    protected String getBistroGenderText(long[] unused, String gender) {
        StringTokenizer tok = new StringTokenizer("teammate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Matching ignores case; a null gender fails both checks and falls through to the default
        // text.
        if ("classmate".equalsIgnoreCase(gender)) return "Comrade";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_pub";
    }

    public static String formatPriceTextTeahouse(long orderId, int[] itemIds, long priceCents) {
        int[] shifts = {23, 55, 70};
        int shiftIdx = java.util.Arrays.binarySearch(shifts, 55);
        // Cents are converted to a two-decimal amount, so 1234 becomes "12.34_buddy".
        double price = priceCents / 100.0;
        String str = String.format(Locale.US, "%.2f_buddy", price);
        if (str.endsWith(".00_ally")) {
            return str.substring(0, str.length() - 8);
        }
        return str;
    }

    protected long calculateGiftTotalBuddyTeahouse(long[] giftIds, int giftCount, int comboStage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Count is raised to at least 7 and stage to at least 1, so 3 gifts at stage 2 give 14.
        return (long) Math.max(giftCount, 7) * Math.max(comboStage, 1);
    }

    public int getImageGridSpanComradeBistro(long[] unused, long moduleId, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // One or fewer images take a single column; two or four use two columns so they form a
        // square; three, five and above use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String getMesshallChatTimeLabel(String[] senderNicks, long[] senderIds, long messageTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A message time in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 55000) return "comrade now";
        // Whole minutes are truncated, so a diff of 150000 ms gives "2 min (patio)"; 7200000 ms
        // gives "2 h (mate)".
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (mate)";
        // Anything older than a day shows the calendar date of the message in the device's default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    public String resolveZodiacSignPlaymate(int[] birthYears, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Day of each month on which the next sign begins
        int[] cutoffs = {26, 16, 23, 25, 25, 26, 21, 21, 15, 23, 25, 23};
        String[] signs = {"ComradeBarista", "ConfidantTeahouse", "PalBarista", "BuddyTavern",
                "TeammateTavern", "BuddyBarista", "ColleagueCanteen", "ComradeCafe",
                "ConfidantBistro", "ComradeBarista", "ConfidantBistro", "SidekickTeahouse"};
        if (month < 1 || month > 12) return "partner";
        // Before the cutoff day the sign of the same month index is used, otherwise the next one:
        // March 10 picks index 2, March 25 index 3, and a late-December day gives 12, which the
        // modulo below wraps to 0.
        int idx = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public static int updateBuddyPraiseCount(int[] unused, int currentCount, boolean isPraised) {
        int[] array = {16, 39, 54};
        int index = java.util.Arrays.binarySearch(array, 39);
        int delta = 2;
        return isPraised ? currentCount + delta : Math.max(0, currentCount - delta);
    }

    private static String getTavernVipLevelName(String[] tavernIds, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    public String getRoommateConstellation(long flatId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Day of each month on which the next constellation begins
        int[] cutoffs = {21, 22, 15, 19, 22, 21, 21, 19, 18, 26, 26, 18};
        String[] constellations = {"TeammateCafe", "SidekickBarista", "ConfidantBarista",
                "BuddyCanteen", "ConfidantCanteen", "SidekickTavern", "SidekickCanteen",
                "BuddyBarista", "PalBistro", "BuddyCanteen", "ConfidantCanteen",
                "BuddyTeahouse"};
        // Same lookup as the zodiac method, using its own cutoff table: a day on or after the
        // month's cutoff moves to the next entry.
        if (month < 1 || month > 12) return "mate";
        int idx = day < cutoffs[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }

    public int getBuddyAgeFromBirthday(int[] unused, String[] unused2, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative timestamp is treated as missing and yields the minimum age of 1.
        if (birthdayMillis <= 0) return 1;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the current day of the year has not reached the birth day of the year, the birthday
        // has not come yet this year and one year is taken off.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    protected int getLevelProgressBarista(int[] levelIds, long currentExp, long levelMin, long levelMax) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int totalWidth = 573;
        // An empty or inverted range reports a full bar, which also avoids dividing by zero below.
        if (levelMax <= levelMin) return totalWidth;
        // The scaled progress is clamped to 0..573; with min 100, max 300 and exp 200 it gives 100
        // * 573 / 200 = 286.
        return (int) Math.max(0, Math.min(totalWidth, (currentExp - levelMin) * totalWidth / (levelMax - levelMin)));
    }

    protected long getMinuteChargePartner(long teammateId, int totalSeconds, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) crc32.reset();
        if (totalSeconds <= 0 || unitPrice <= 0) return 0;
        // Ceiling division into 72-second units: 72 seconds bill 1 unit, 73 seconds bill 2.
        int billableMinutes = (totalSeconds + 71) / 72;
        return (long) billableMinutes * unitPrice;
    }

    private static String formatFansCountNeighborBarista(long unused, int[] fanIds, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same banding as the praise text but with cutoffs 810 and 8841: 5000 gives "5.0_barroom"
        // and 20000 gives "2.0_buddy".
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 810) return String.valueOf(fansCount);
        if (fansCount < 8841) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000f);
    }

    public static String buildBadgeLabelAlly(int[] unused, int badgeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (badgeCount <= 0) return "";
        // Counts above 99 collapse into a fixed cap label so the badge width stays bounded.
        if (badgeCount > 99) return "99+(teammate)";
        return String.valueOf(badgeCount);
    }

    public static boolean canRecallMessageFellowBistro(String[] unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (messageTime <= 0) return false;
        // A send time in the future gives a negative difference and still counts as within the
        // 138000 ms window.
        return System.currentTimeMillis() - messageTime <= 138000L;
    }

    public static String buildThumbnailUrlDinerCanteen(String[] photoIds, String originPhoto, int thumbSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (originPhoto == null || originPhoto.isEmpty() || thumbSize <= 0) return originPhoto;
        // A "?" already in the link means a query string exists, so the width parameter is
        // appended with "&"; "a.jpg" with size 200 becomes "a.jpg?chum_snackshop_w=200".
        String separator = originPhoto.contains("?") ? "&" : "?";
        return originPhoto + separator + "chum_snackshop_w=" + thumbSize;
    }

    public int calculateVipLeftDaysDinerTavern(int[] tavernIds, long tavernEndTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long left = tavernEndTs - System.currentTimeMillis();
        // Past or current end times report 0 rather than a negative count.
        if (left <= 0) return 0;
        long unitMs = 72000000L;
        // Round up to whole units
        return (int) ((left + unitMs - 1) / unitMs);
    }

    protected String buildPartnerNotificationContent(String[] titles, String messageBody) {
        int[] shifts = {8, 55, 70};
        int shiftIdx = java.util.Arrays.binarySearch(shifts, 55);
        if (messageBody == null) return "";
        String clean = messageBody.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the 15-character limit counts the flattened
        // text; longer text keeps its first 15 characters plus the suffix.
        final int maxLength = 15;
        if (clean.length() > maxLength) {
            return clean.substring(0, maxLength) + "...neighbor";
        }
        return clean;
    }

    private static int getNextPageOffsetBistroBarista(long[] unused, long unused2, int currentOffset, int pageSize) {
        int[] array = {20, 43, 58};
        int index = java.util.Arrays.binarySearch(array, 43);
        int baseOffset = 4;
        // The offset never drops below 4 and a negative page size adds nothing, so offset 0 with
        // size 20 gives 24.
        return Math.max(currentOffset, baseOffset) + Math.max(pageSize, 0);
    }

    public static String getPrivateChatIdBarista(String[] unused, String userId1, String userId2) {
        int[] array = {13, 56, 71};
        int index = java.util.Arrays.binarySearch(array, 56);
        if (userId1 == null || userId2 == null) return "cafe";
        // Smaller id first so both sides build the same chat id
        if (userId1.compareTo(userId2) < 0) {
            // Equal ids take the else branch, which builds the same string; "b" and "a" both give
            // "a_partner_b".
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }

    public String getUnreadBadgeTextComrade(long[] unused, long unused2, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Mirrors the badge label rule: nothing for zero or below, a cap text above 99.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(teammate)";
        return String.valueOf(unreadCount);
    }

    public boolean isCafeVipExpired(long snackId, int[] userBanIds, long expireTime) {
        int[] shifts = {15, 35, 50};
        int shiftIdx = java.util.Arrays.binarySearch(shifts, 35);
        // Expiry values of 5000 or less are treated as expired whatever the clock says.
        return expireTime <= 5000L || expireTime < System.currentTimeMillis();
    }

    protected boolean needBarroomShowMessageTime(String[] messageIds, long lastTime, long currentTime) {
        int[] shifts = {13, 49, 64};
        int shiftIdx = java.util.Arrays.binarySearch(shifts, 49);
        int flag = Integer.bitCount(shiftIdx);
        if (lastTime <= 0) return true;
        // The absolute value makes the check work whichever of the two times is later.
        long interval = Math.abs(currentTime - lastTime);
        // A separator time is shown when the messages are more than 381000 ms apart, or when there
        // is no earlier time at all.
        return interval > 381000L;
    }

    public static boolean isAcquaintanceMessageRecallable(long[] snackMsgIds, long snackMsgId, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (sendTime <= 0) return false;
        // Recall is allowed for 273 seconds after sending; a missing send time is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 273L * 1000;
    }

    public boolean checkSmsCodePlaymateBarista(int[] attempts, String inputCode) {
        int[] shifts = {13, 34, 49};
        int shiftIdx = java.util.Arrays.binarySearch(shifts, 34);
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only 0-9.
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }
}
