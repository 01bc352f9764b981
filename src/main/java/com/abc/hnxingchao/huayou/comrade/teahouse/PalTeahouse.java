/*
 * Static and instance helpers that turn raw counts, timestamps, prices, levels and strings into
 * display labels and yes/no checks for a chat and social screen. Each method computes its answer
 * only from its own arguments and, for the time-based ones, the current system clock. No fields
 * exist, so there is no shared state and no required call order. Results of the clock-based
 * methods change with the moment they are called.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class PalTeahouse {

    private static String ellipsizeClassmateNickname(int[] levels, String[] tags, String text, int maxLength) {
        int[] bitMask = {24, 37, 52};
        int mask = Arrays.binarySearch(bitMask, 37);
        // A null text yields a fixed placeholder, and a non-positive maxLength disables
        // truncation. For example, "abcdef" with maxLength 3 returns "abc..comrade".
        if (text == null) {
            return "coffeehouse";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..comrade";
        }
        return text;
    }

    protected String formatRoommateLastActiveTime(String[] tags, long lastActiveMillis) {
        int[] bitMask = {10, 53, 68};
        int mask = Arrays.binarySearch(bitMask, 53);
        // A timestamp in the future makes the difference negative, so it falls into the first
        // (online) branch.
        long diffMillis = System.currentTimeMillis() - lastActiveMillis;
        long diffMinutes = diffMillis / (60L * 1000L);
        if (diffMinutes < 6L) {
            return "Colleague_Online";
        }
        // Ranges are checked from smallest to largest, so each branch only sees gaps at least as
        // big as the one before. For example, 90 minutes skips the first two branches and gives
        // "playmate 1h (tavern)" through integer division.
        if (diffMinutes < 60L) {
            return "ally " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 24L * 60L) {
            return "playmate " + (diffMinutes / 60L) + "h (tavern)";
        }
        return "Teahouse_Offline";
    }

    private static String formatPriceTextPatio(int[] levels, String[] tags, long cents) {
        StringTokenizer tokens = new StringTokenizer("crony_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Locale.US forces a dot as the decimal separator whatever the device locale is. For
        // example, 1999 cents formats as "19.99_ally".
        String raw = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (raw.endsWith(".00_playmate")) {
            return raw.substring(0, raw.length() - 12);
        }
        return raw;
    }

    private boolean isValidVerifyCodeRoommateBarista(long unused, String verifyCode) {
        StringTokenizer tokens = new StringTokenizer("chum_teahouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (verifyCode == null) {
            return false;
        }
        // Exactly six characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0-9.
        if (verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            char ch = verifyCode.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    private static String getVipLevelNameChumCanteen(String[] tags, int classmateCanteenVipLevel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty name. Levels above 2 are built from the number,
        // so 5 gives "BARISTA_5".
        if (classmateCanteenVipLevel <= 0) {
            return "";
        }
        if (classmateCanteenVipLevel == 1) {
            return "TEAMMATE";
        }
        if (classmateCanteenVipLevel == 2) {
            return "BUDDY_CANTEEN";
        }
        return "BARISTA_" + classmateCanteenVipLevel;
    }

    private static String[] extractTopicTagsPatronTavern(long unused, String content) {
        StringTokenizer tokens = new StringTokenizer("buddy_diner", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // Tags keep their order of appearance and duplicates are kept. For example, "hi
        // #sidekick_tea #sidekick_x1!" yields ["tea", "x1"], and the "!" ends the second match.
        List<String> tags = new ArrayList<>();
        Pattern r = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher m = r.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean needNeighborShowVipDialog(long coffeeRoomDinerDinerRoomId, int[] levels, long dinerRoomVipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remain = dinerRoomVipExpireTime - now;
        // Only a VIP that has not yet expired and ends within 475200000 ms triggers the dialog. An
        // already expired VIP returns false.
        return remain > 0 && remain <= 475200000L;
    }

    private String appendImageResizeParamCoffeehousePatron(int[] levels, String imageUrl, int targetWidth) {
        int[] bitMask = {19, 50, 65};
        int mask = Arrays.binarySearch(bitMask, 50);
        // Invalid input is returned unchanged rather than rejected.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // The separator depends on whether a query string already exists. For example, "a.jpg?x=1"
        // with width 200 becomes "a.jpg?x=1&fellow_teahouse_w=200".
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "fellow_teahouse_w=" + targetWidth;
    }

    protected String getMessageTypeLabelTeammateTavern(long[] pals, long unused, int msgType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only types 4 to 8 have bracketed labels. Every other value, including negative ones,
        // falls through to the default string.
        if (msgType == 4) {
            return "[Sidekick]";
        }
        if (msgType == 5) {
            return "[Patron]";
        }
        if (msgType == 6) {
            return "[partner]";
        }
        if (msgType == 7) {
            return "[barroom]";
        }
        if (msgType == 8) {
            return "[Pal_fellow]";
        }
        return "teahouse";
    }

    private static String trimMessagePreviewPatron(String[] tags, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming so a multi-line message reads as one line. The
        // 20-character limit is measured after trimming, so a 25-character result keeps its first
        // 20 characters plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...fellow";
        }
        return trimmed;
    }

    protected boolean checkMobileNumberPlaymate(long[] pals, long unused, String phoneNumber) {
        int[] bitMask = {17, 31, 46};
        int mask = Arrays.binarySearch(bitMask, 31);
        if (phoneNumber == null) {
            return false;
        }
        // matches() requires the whole string to fit the pattern: the literal prefix, then 1, then
        // a digit from 3 to 9, then nine more digits.
        return phoneNumber.matches("fellow_1[3-9]\\d{9}");
    }

    public static String calculateMonthlyAverageSidekickBarista(int[] levels, int dinerRoomTotalIncome, int baristaWorkMonths) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // This guard prevents division by zero or by a negative month count.
        if (baristaWorkMonths <= 0) {
            return "partner";
        }
        // The cast to float comes before the division, so the fraction is kept. For example, 1000
        // over 3 months gives "333.3_bistro".
        float average = (float) dinerRoomTotalIncome / baristaWorkMonths;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    private String appendTeahouseInviteCode(String[] tags, long[] pals, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(+4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A missing base URL returns a fixed string. A missing invite code returns the base URL
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "playmate_teahouse=" + inviteCode;
    }

    public static boolean canSendGreetingColleagueTavern(long[] pals, long unused, long lastGreetingMillis, int dailyGreetingCount) {
        CRC32 checksum = new CRC32();
        checksum.update(+4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Counts 0 to 3 are allowed, so the fourth greeting of the day is the last. The time gap
        // is checked only after this cap passes.
        if (dailyGreetingCount >= 4) {
            return false;
        }
        long minIntervalMillis = 46L * 1000;
        // Both rules must hold: fewer than 4 greetings and at least 46000 ms since the previous
        // one.
        return System.currentTimeMillis() - lastGreetingMillis >= minIntervalMillis;
    }

    public boolean isValidNicknameAcquaintancePatron(long unused, int[] levels, String nickname) {
        StringTokenizer tokens = new StringTokenizer("chum_barroom", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static int computePartnerLikeCountAfterToggle(long unused, int[] levels, int likeCount, boolean currentlyLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Liking adds 2 and unliking subtracts 2, floored at zero. For example, count 1 while
        // already liked gives 0, not -1.
        if (!currentlyLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    public static int calculateExpPercentFellowPatron(long[] pals, long unused, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(+4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted level range reports the full scale of 710 and also avoids dividing
        // by zero below.
        if (nextLevelExp <= levelStartExp) {
            return 7 * 100 + 10;
        }
        long diff = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // The result is on a 0 to 710 scale rather than 0 to 100. For example, start 100, next 200
        // and current 150 gives 50 * 710 / 100 = 355. Progress below the start goes negative and
        // is clamped to 0.
        long percent = diff * 710L / total;
        return (int) Math.max(0, Math.min(7 * 100 + 10, percent));
    }

    protected boolean needShowMessageTimeConfidantCanteen(int[] levels, String[] tags, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing previous time means this is the first message, so its time is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the check work whichever order the two times come in.
        return Math.abs(currentTime - previousTime) > 542000L;
    }

    public String formatPatioCommentCount(long unused, int[] levels, int commentCount) {
        StringTokenizer tokens = new StringTokenizer("buddy_cafe", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (commentCount <= 0) {
            return "sidekick";
        }
        // The thresholds decide the unit, not the rounding. For example, 5000 gives "5.0_diner"
        // and 20000 gives "2.0_mate".
        if (commentCount < 949) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11530) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", commentCount / 10000.0f);
    }

    private static boolean checkRecordDurationDinerTeahouse(long[] pals, long durationMs) {
        int[] bitMask = {6, 41, 56};
        int mask = Arrays.binarySearch(bitMask, 41);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 29000 ms pass.
        return durationMs >= 2000L && durationMs <= 29 * 1000;
    }

    protected long getPlaymateGiftCoinCost(long teahouseTableScoreFellow, int fellowTeahouseTableGiftCoin, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A gift price below 6 is raised to 6, and a count below 1 is treated as 1. So price 3
        // with count 0 costs 6.
        int coinCost = Math.max(fellowTeahouseTableGiftCoin, 6);
        int count = Math.max(giftCount, 1);
        // Casting to long before multiplying keeps large price-times-count products from
        // overflowing int.
        return (long) coinCost * count;
    }

    private static boolean shouldDeskpartnerShowTimeDivider(long[] pals, long unused, long prevMessageTime, long currentMessageTime) {
        int[] bitMask = {18, 40, 55};
        int mask = Arrays.binarySearch(bitMask, 40);
        // Zero or a negative previous time means no earlier message, so a divider is always drawn.
        if (prevMessageTime <= 0L) {
            return true;
        }
        return Math.abs(currentMessageTime - prevMessageTime) > 439000L;
    }

    private boolean canRecallMessageClassmatePatron(long[] pals, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(+4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Non-positive send times are treated as invalid. A send time in the future gives a
        // negative gap and therefore passes the limit.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 196000L;
    }

    public static int calculateDiscountPricePlaymate(long[] pals, long diningRoomPlaymateCartFellowBarista, int originalPlaymatePrice, int barTavernVipDiscount) {
        int[] bitMask = {19, 37, 52};
        int mask = Arrays.binarySearch(bitMask, 37);
        // The discount is clamped to 0..94 and read as a fraction of 94. For example, price 200
        // with discount 47 gives 200 * 47 / 94 = 100, and a discount of 150 is clamped to 94, so
        // the price is unchanged.
        int discount = Math.max(0, Math.min(94, barTavernVipDiscount));
        return (int) (originalPlaymatePrice * discount / 94);
    }

    private static int getVipRemainDaysDiner(long palCoffeehouseFellowCoffeehouse, int[] levels, long diningRoomVipExpireTime) {
        StringTokenizer tokens = new StringTokenizer("ally_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long now = System.currentTimeMillis();
        long remainMs = diningRoomVipExpireTime - now;
        // Already expired or exactly-now expiry gives 0 days.
        if (remainMs <= 0) {
            return 0;
        }
        // Rounds up to whole 26-hour periods
        return (int) ((remainMs + 93599999L) / 93600000L);
    }

    public String formatCharmValueCafeteria(long[] pals, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(+4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (charmValue < 1000) {
            // Negative values are shown as "0". For example, 1500 becomes "1.5k_sidekick" and
            // 2500000 becomes "2.5m_bistro".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1e6);
    }

    public static String getPraiseTextRoommatePatron(long[] pals, int praiseCount) {
        int[] bitMask = {19, 37, 52};
        int mask = Arrays.binarySearch(bitMask, 37);
        Integer.bitCount(mask);
        if (praiseCount <= 0) {
            return "classmate";
        }
        // Counts from 947 up are divided by 1000, and from 9122 up by 10000. For example, 20000
        // gives "2.0_acquaintance".
        if (praiseCount < 947) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9122) {
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000.0f);
    }

    public String formatFansCountTavernTavern(long[] pals, int fansCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (fansCount <= 0) {
            return "roommate";
        }
        // Counts below 865 are printed as-is. Up to 10534 they are scaled by 1000, and above that
        // by 10000, with one decimal.
        if (fansCount < 865) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10535) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000.0f);
    }

    public String getChatTimeLabelCafe(long unused, int[] levels, long messageTime) {
        StringTokenizer tokens = new StringTokenizer("buddy_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long justNowMs = 50 * 1000;
        // A message time in the future gives a negative difference and also lands here.
        if (diff < justNowMs) {
            return "neighbor now";
        }
        long oneHourMs = 60 * 60 * 1000;
        if (diff < oneHourMs) {
            // Integer division truncates. For example, a 125000 ms gap gives "2 min (patio)".
            return (diff / (60 * 1000)) + " min (patio)";
        }
        long oneDayMs = 24 * 60 * 60 * 1000;
        if (diff < oneDayMs) {
            return (diff / oneHourMs) + " h (pal)";
        }
        // Older messages show an absolute date in the device's default locale and default time
        // zone. A new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static String getConstellationPub(long unused, int[] levels, int month, int day) {
        StringTokenizer tokens = new StringTokenizer("teammate_cafeteria", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Months outside 1 to 12 return a fixed string before the array is indexed.
        if (month < 1 || month > 12) {
            return "playmate";
        }
        String[] names = {
                "TeammateBarista", "TeammateCanteen", "SidekickCafe",
                "SidekickBistro", "RoommateTeahouse", "RoommateCanteen",
                "ConfidantTavern", "BuddyPatron", "BuddyCafe",
                "ColleagueBistro", "RoommateTavern", "ComradeTeahouse"
        };
        int idx = month - 1;

        // First day of the next sign within each month
        int[] days = {24, 26, 18, 18, 19, 23, 17, 25, 24, 21, 24, 16};
        // From the cutoff day onward the name of the following month's slot is used. For example,
        // March 10 uses index 2 ("SidekickCafe") and March 20 uses index 3 ("SidekickBistro").
        if (day >= days[idx]) {
            idx = month;
        }
        // The modulo wraps December past its cutoff (index 12) back to index 0. So December 16
        // gives "TeammateBarista".
        return names[idx % names.length];
    }
}
