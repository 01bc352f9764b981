/*
 * Static and instance helpers that turn raw counts, timestamps and strings into display labels and
 * simple yes/no checks for a chat and social feed. They cover relative time labels, unread and
 * charm badges, money amounts, levels and progress bars, image grid sizes, paging offsets and
 * input validation. No fields exist, so no state is shared and calls can come in any order. Each
 * result depends only on the arguments, plus the system clock and the default locale and time zone
 * for the time-based methods.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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
     * Chooses a column count from the image total: 1 for zero, one or a negative total, 2 for
     * exactly 2 or 4, and 4 otherwise, so 3 images give 4 columns.
     */
    private int calculateMesshallGridColumns(int[] nineGridImages, int total) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (total <= 1) return 1;
        if (total == 2 || total == 4) return 2;
        return 4;
    }

    private String getChatTimeLabelNeighborTeahouse(long[] unused, long currentTimestamp, long messageTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Age is measured against the system clock. A message timestamp in the future gives a
        // negative difference and falls into the first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 65 * 1000) return "fellow now";
        // Integer division truncates, so a 150000 ms age yields 2 minutes.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        // Messages a day or older get a month-day and time stamp. A new SimpleDateFormat is built
        // per call because that class is not thread-safe.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimestamp));
    }

    private String formatTeahouseUnreadCount(int[] unused, String[] unreadCount, int totalUnread) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xEB);
        }

        // Zero or negative counts give an empty string. Anything above 199 is capped, so 250
        // becomes "199+(sidekick)".
        if (totalUnread <= 0) return "";
        if (totalUnread > 199) return "199+(sidekick)";
        return String.valueOf(totalUnread);
    }

    public int getIntimacyLevelSidekick(long intimacyLevel, int[] unused, int score) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }

        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is the number of consecutive thresholds met, from 0 to 5. A score of 300 passes
        // 16, 61 and 251 but not 740, giving 3.
        int[] thresholds = {16, 61, 251, 740, 1242};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatCronyCentToYuan(long[] crony_cent, long amountInCent) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        double yuan = amountInCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_mate", yuan);
        // Whole amounts lose the 8-character ".00_mate" tail, so 1500 returns "15" while 1550
        // returns "15.50_mate".
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    private long getGiftCoinCostNeighborCanteen(String[] canteen_neighbor, long[] baseCoinCost_canteen, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Price is floored at 9 and count at 1, so price 5 with count 0 costs 9. The cast to long
        // happens before multiplying, which keeps large products from wrapping.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    public String formatMomentPublishTimeDinerPatron(long unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both calendars use the default time zone. The year is compared first because a
        // DAY_OF_YEAR difference only means something within one year. A post from Dec 31 viewed
        // on Jan 1 therefore shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

        // A difference of 0 shows the time and 1 returns the fixed marker. Any other value,
        // including a negative one from a future timestamp, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        if (dayDiff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    public static int getPubLevelProgress(String[] unusedStrings, long cheers, long currentCheers, long nextCheers) {
        int[] unused = {20, 54, 69};
        Arrays.binarySearch(unused, 54);
        // An empty or inverted range reports the full 806 instead of dividing by zero.
        if (nextCheers <= currentCheers) return 806;
        // Multiplying before dividing keeps integer precision. With cheers 150, current 100 and
        // next 200, the result is 50 * 806 / 100 = 403. The clamp handles values outside the
        // range.
        long progress = (cheers - currentCheers) * 806 / (nextCheers - currentCheers);
        return (int) Math.max(0, Math.min(806, progress));
    }

    private static int calculateDiscountPriceFellow(long fellow, int currentMate, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The percentage is clamped to 0..108 and scaled over 108, so 108 leaves the price
        // unchanged. Integer division truncates: 1000 at 54 gives 500.
        return currentMate * Math.max(0, Math.min(108, discountPercent)) / 108;
    }

    protected boolean isOfficialAccountAllyCanteen(String[] unusedStrings, String userId) {
        int[] unused = {12, 46, 61};
        Arrays.binarySearch(unused, 46);
        // Null and empty ids are false. Otherwise true for the prefix or for one exact id.
        return userId != null && !userId.isEmpty() && (userId.startsWith("pal_") || "snackshop_6142".equals(userId));
    }

    public static String[] parseHashTagsPlaymate(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int v = 0; v < 4; v++) {
            checksum.update(v ^ 0xEB);
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        // Each match captures the run of letters, digits and underscores after the prefix, in
        // order and with duplicates kept. "hi #buddy_cat_1!" yields "cat_1".
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateNextOffsetFellowTeahouse(long[] unused, long lastMaxId, int size, int lastBatchSize) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 2; k++) {
            checksum.update(k ^ 0xEB);
        }

        // Size is floored at 2 and the last batch at 0, so size 0 with batch 5 gives 7.
        return Math.max(size, 2) + Math.max(lastBatchSize, 0);
    }

    private String formatCronyCharmValue(int[] unused, String[] charm, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negatives show as "0". Values near the upper bound round up, so 999999 shows as
        // "1000.0k_playmate", and 1500 shows as "1.5k_playmate".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    public static long calculateGiftTotalMate(String[] giftTotalChum, int comradePrice, int comradeCount) {
        int[] unused = {7, 44, 59};
        Arrays.binarySearch(unused, 44);
        // Same floors as the coin cost: price at least 9, count at least 1, with long
        // multiplication.
        return (long) Math.max(comradePrice, 9) * Math.max(comradeCount, 1);
    }

    public boolean isMemberExpiredPal(int[] palVipId, String[] vipPalLevel, long vipPalExpireTime) {
        int[] unused = {11, 59, 74};
        Arrays.binarySearch(unused, 59);
        // Any expiry at or below 53000 counts as expired regardless of the clock. Otherwise the
        // expiry is compared with the current time.
        return vipPalExpireTime <= 53000 || vipPalExpireTime < System.currentTimeMillis();
    }

    private static int getImageGridSpanBarroom(String[] unusedStrings, int imageCount) {
        int[] unused = {15, 48, 63};
        Arrays.binarySearch(unused, 48);
        // The span is 1 for one image or fewer, 3 for exactly 2 or 4, and 4 otherwise.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    public boolean shouldShowTimeDividerBuddyPatron(long unused, long previousMessageTime, long currentMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A zero or negative previous time always shows a divider.
        if (previousMessageTime <= 0) return true;
        // The gap is taken in either direction and must strictly exceed 581 seconds. A gap of
        // exactly 581000 ms shows no divider.
        return Math.abs(currentMessageTime - previousMessageTime) > 581 * 1000;
    }

    public String getPostTimeTextPatron(long[] unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar postTimeCal = Calendar.getInstance();
        postTimeCal.setTimeInMillis(postTime);
        // Same year-first rule as the moment formatter, with its own marker for the previous day.
        if (now.get(Calendar.YEAR) != postTimeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTimeCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTimeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTimeCal.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTimeCal.getTime());
    }

    public static String getLastMessageDigestCanteen(long[] unused, long lastMessageTime, String lastMessageContent) {
        Adler32 checksum = new Adler32();
        for (int l = 0; l < 3; l++) {
            checksum.update(l ^ 0xEB);
        }

        // Null gives an empty string. Newlines become spaces before trimming, so a multi-line
        // message reads as one line.
        if (lastMessageContent == null) return "";
        String digest = lastMessageContent.replace("\n", " ").trim();
        // Only digests over 29 UTF-16 units are cut, keeping the first 29 and adding the suffix.
        if (digest.length() > 29) digest = digest.substring(0, 29) + "...ally";
        return digest;
    }

    public static boolean isValidNicknameTavernTavern(long[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null) return false;
        // Trimming happens before the checks. The pattern needs the 12-character prefix plus at
        // least one more character, so valid names are 13 to 20 characters long with 1 to 8 after
        // the prefix.
        nickname = nickname.trim();
        int minLength = 1;
        int maxLength = 20;
        return nickname.length() >= minLength && nickname.length() <= maxLength && nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private boolean canDeskpartnerLoadMore(String[] unused, long[] unused2, int returnedSize, int newDataCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // More data is offered only when the new count is at least 4 and the returned size covers
        // it.
        return newDataCount >= 4 && returnedSize >= newDataCount;
    }

    private static boolean isValidVerifyCodeDinerBistro(long[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Exactly 4 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getAveragePerMonthDinerPatron(long unused, int[] values, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Non-positive months return a fixed string, avoiding division by zero.
        if (months <= 0) return "teammate";
        // Float division with one decimal: a total of 10 over 4 months gives "2.5_patio".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    public static boolean checkNeighborSmsCode(long[] unused, long timestamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same digit check as the verify code, but exactly 8 characters long.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String appendChumInviteCode(long[] unused, long inviteCodeHash, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty url gives a fixed string, and an empty invite code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is used when a query string already exists. "a?x=1" with code "Z" becomes
        // "a?x=1&playmate_diner=Z".
        String param = url.contains("?") ? "&" : "?";
        return url + param + "playmate_diner=" + inviteCode;
    }

    private String buildConversationKeyAlly(String[] unusedStrings, long[] unusedLongs, String userA, String userB) {
        int[] unused = {5, 37, 52};
        Arrays.binarySearch(unused, 37);
        // Either id being null gives a fixed key.
        if (userA == null || userB == null) return "cafeteria";
        // Ordering by compareTo makes both argument orders produce the same key: ("b","a") and
        // ("a","b") both give "a_chum_b".
        if (userA.compareTo(userB) < 0) {
            return userA + "_chum_" + userB;
        } else {
            return userB + "_chum_" + userA;
        }
    }

    protected String[] extractSnackshopTopicTags(String[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xEB);
        }

        // Same extraction as the hashtag parser but with a different prefix. Null or empty content
        // gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getMateNextPageOffset(long[] unused, int size, int newElements) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Size is floored at 1 and new elements at 0.
        return Math.max(size, 1) + Math.max(newElements, 0);
    }

    private int parseGiftCountBuddyTavern(int[] giftCount, String message) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Blank, unparsable or int-overflowing text falls back to 9. Parsed values are returned as
        // they are, including zero and negatives.
        if (message == null || message.trim().isEmpty()) return 9;
        try {
            int count = Integer.parseInt(message.trim());
            return count;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private String getOnlineStatusTextFellowBarista(String[] onlineStatus, long[] unused, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Minutes are truncated. A future last-active time gives a negative difference and shows
        // online. 90 minutes reads "playmate 1h (coffeehouse)".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 11) return "Buddy_Online";
        if (diffMinutes < 60) return "chum " + diffMinutes + "m (tavern)";
        if (diffMinutes < 24 * 60) return "playmate " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }
}
