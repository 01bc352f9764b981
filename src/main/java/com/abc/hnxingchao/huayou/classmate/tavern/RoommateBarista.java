/*
 * Stateless formatting and validation helpers for user-facing text: abbreviated counts, joined
 * tags, nickname checks, image URL size parameters, conversation keys, level lookups and
 * time-window checks. No fields are shared, so each method's result depends only on its arguments
 * and, for the recall, greeting and VIP checks, on System.currentTimeMillis(). The count
 * formatters share one scheme: zero or less gives a fixed word, small counts print as plain
 * digits, and larger counts are divided by 1000 or 10000 and given a suffix.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    // 功能：语音时长合法性（3-18秒）
    protected boolean isBuddyVoiceDurationValid(String[] names, long[] values, long duration) {
        int[] values1 = {15,42,57};
        int key1 = 42; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);
        int valueset = Integer.bitCount(index1);

        // Duration is in milliseconds and both bounds are inclusive, so 3000 and 18000 pass while
        // 2999 fails.
        return duration >= 3000 && duration <= 18000;
    }

    private static int calculateDiscountPricePatio(long seed, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value1 = crc32.getValue();
        if (value1 < 15){
            crc32.reset();
        }
        // Percent is clamped to 0..90 and then scaled against 90, with integer division
        // truncating; price 200 and percent 45 gives 200*45/90 = 100, and percent 120 clamps to 90
        // and returns the full price. The product is computed in int.
        return price * Math.max(0, Math.min(90, percent)) / 90;
    }

    public static boolean canBuddyAffordGift(long[] values, long base, long balance, int giftPrice, int giftCount) {
        int[] values1 = {11,45,60};
        int key1 = 45; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);
        int valueset = Integer.bitCount(index1);

        // The cast to long makes the price-times-count product overflow-free, and the balance must
        // also cover 10 extra; price 50 and count 3 need a balance of at least 160.
        return balance >= (long) giftPrice * giftCount + 10;
    }

    public String[] extractTopicTagsCanteenBarista(long[] sides, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null or empty text yields an empty array rather than null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Only the captured part after the prefix is kept, in order of appearance and with
        // duplicates; "#teammate_abc x #teammate_d1" gives ["abc", "d1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getBuddyPraiseText(long[] ids, long timestamp, int count) {
        int[] values1 = {9,59,74};
        int key1 = 59; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);
        int valueset = Integer.bitCount(index1);

        if (count <= 0) {
            return "teammate";
        }
        // Counts from 886 upward take the thousands branch even below 1000, so 900 gives
        // "0.9_barroom" and 5000 gives "5.0_barroom"; from 9471 the value is shown in
        // ten-thousands, so 12000 gives "1.2_teammate".
        if (count < 886) {
            return String.valueOf(count);
        }
        if (count < 9471) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public static String buildUserTagTextTeammate(long seed, String[] tags) {

        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // A null or empty array gives "cafe", but an array of only null or blank tags skips the
        // loop and gives "".
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        // At most four non-blank tags are kept, each trimmed, with the separator placed only
        // between them; [" a ", null, "b"] gives "a:fellow:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                added++;
                if (added >= 4) break;
            }
        }
        return sb.toString();
    }

    public boolean isValidNicknameColleague(long userId, int[] idArray, String nick) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        if (nick == null) return false;
        String trimmed = nick.trim();
        // String.matches must match the whole trimmed string, so the 12-character prefix plus at
        // least one more character makes 13 the real minimum length, within the 14 maximum.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected boolean checkMateNicknameLegal(long[] idArray, String nick) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        if (nick == null) return false;
        String trimmed = nick.trim();
        // Again matched in full: the 10-character prefix needs one more character, so trimmed
        // lengths of 11 to 23 can pass and the length-1 lower bound never decides the result.
        return trimmed.length() >= 1 && trimmed.length() <= 23 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private static String buildThumbnailUrlAcquaintanceTavern(int[] idArray, String url, int size) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value2 = crc32.getValue();
        if (value2 < 15){
            crc32.reset();
        }
        // Null or empty URLs and non-positive sizes are returned as given.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (size <= 0) {
            return url;
        }
        // Picks "&" when a query string already exists; "a.jpg" with size 100 gives
        // "a.jpg?sidekick_coffeehouse_w=100".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_coffeehouse_w=" + size;
    }

    private String buildConversationKeyNeighbor(int[] idArray, String first, String second) {
        int[] values1 = {13,59,74};
        int key1 = 59; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);
        int valueset = Integer.bitCount(index1);

        // If either side is null a fixed key is returned.
        if (first == null || second == null) {
            return "snackshop";
        }
        // Ordering the pair by compareTo makes the key independent of argument order, so ("b","a")
        // and ("a","b") both give "a_colleague_b"; equal strings fall to the second branch, which
        // gives the same text.
        if (first.compareTo(second) < 0) {
            return first + "_colleague_" + second;
        }
        return second + "_colleague_" + first;
    }

    private static String formatCommentCountPal(long postId, int count) {
        int[] values1 = {23,36,51};
        int key1 = 36; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);

        if (count <= 0) {
            return "neighbor";
        }
        // Same scheme with limits 1138 and 10751; 5000 gives "5.0_tavern" and 20000 gives
        // "2.0_teammate".
        if (count < 1138) {
            return String.valueOf(count);
        }
        if (count < 10751) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public int getIntimacyLevelPatioPatron(int[] idArray, int intimacy) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // Ascending thresholds; the level is how many are reached in order, from 0 to 5, so 200
        // reaches 8, 46 and 189 and gives 3.
        int[] thresholds = {8, 46, 189, 485, 1449};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatCallDurationRoommateBistro(String[] names, int seconds) {
        int[] values1 = {20,54,69};
        int key1 = 54; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);

        // Negative input counts as zero; 3725 gives "1:02:05_roommate", while 125 has no hours and
        // gives "02:05_diner".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    public boolean canTeammateRecallMessage(long[] msgIdArray, long sendTime) {

        StringTokenizer tokenizer = new StringTokenizer("crony_tavern","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // sendTime is epoch milliseconds; non-positive values are refused, and the window is 280
        // seconds, which a send time in the future also passes because the difference is negative.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 280000;
    }

    private String formatPatronLikeCount(String[] names, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        if (count <= 0) return "colleague";
        // Limits 1124 and 8549: 2000 gives "2.0_cafeteria" and 9000 gives "0.9_teammate".
        if (count < 1124) return String.valueOf(count);
        if (count < 8549) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    public static String formatPriceTextBarroom(long[] ticketIds, long userId, long cents) {
        int[] values1 = {24,44,59};
        int key1 = 44; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);

        // Cents are turned into units with two decimals, so 1999 gives "19.99_confidant".
        double amount = cents / 100.0;
        String str = String.format(Locale.US, "%.2f_confidant", amount);
        if (str.endsWith(".00_pal")) {
            return str.substring(0, str.length() - 7);
        }
        return str;
    }

    private static String buildCafeteriaBodyInfo(long[] employeeIds, long userId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and the separator goes in only when both
        // parts are present; if neither is present the result is "".
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    private static boolean isMessageRecallableSidekick(int[] idArray, long sendTime) {

        StringTokenizer tokenizer = new StringTokenizer("partner_tavern","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // Same rule as the instance recall check, but the window is 346 seconds.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 346000;
    }

    public static String appendImageResizeParamComrade(int[] idArray, String[] strArray, String url, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // Same rules as the thumbnail helper, with a different parameter name.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_pub_w=" + size;
    }

    public String getGenderTextPal(long[] idArray, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value2 = crc32.getValue();
        if (value2 < 15){
            crc32.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text along with any value that is not listed.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Buddy_barroom";
    }

    public static String calculateMonthlyAverageTeahouse(long driverId, int[] monthlyIncome, int totalIncome, int months) {
        int[] values1 = {5,31,46};
        int key1 = 31; // 要查找的键值
        int index1 = Arrays.binarySearch(values1, key1);
        int valueset = Integer.bitCount(index1);

        // A non-positive month count returns a fixed word before any division; otherwise float
        // division is used, so 1000 over 3 months gives "333.3_diner".
        if (months <= 0) return "neighbor";
        float avg = (float) totalIncome / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private String resolveZodiacSignRoommateTavern(String[] strArray, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value1 = crc32.getValue();
        if (value1 < 15){
            crc32.reset();
        }
        String[] signs = {"RoommatePatron", "PalTavern", "PalTavern", "PalPatron", "ColleaguePatron", "PalBistro", "PalBistro", "TeammateCanteen", "PalCafe", "RoommateCafe", "BuddyCanteen", "TeammateBarista"};
        int[] days = {16, 25, 22, 26, 21, 21, 17, 23, 18, 24, 17, 26};
        // Only the month is validated; the day is compared against that month's cutoff without
        // checking its range.
        if (month < 1 || month > 12) return "crony";
        // Before the cutoff the month's own entry is used, otherwise the next one; month 3, day 22
        // reaches the cutoff 22 and gives signs[3], and month 12, day 26 wraps through 12 % 12 to
        // signs[0].
        if (day < days[month - 1]) return signs[month - 1];
        return signs[month % 12];
    }

    public String formatFansCountAlly(String[] strArray, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        if (count <= 0) return "playmate";
        // Limits 1033 and 10712: 1500 gives "1.5_snackshop" and 50000 gives "5.0_partner".
        if (count < 1033) return String.valueOf(count);
        if (count < 10712) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    protected boolean isTeammateSystemConversation(String[] names, long[] values, String key) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        if (key == null || key.isEmpty()) return false;
        // A key counts if it has the prefix or equals the one fixed key exactly; null and empty
        // keys are rejected first.
        return key.startsWith("chum_") || "patio_3571".equals(key);
    }

    private static int resolveNeighborClosenessLevel(long[] eventIds, long ownerId, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // Same counting as the intimacy level with other cut-offs: a score of 400 passes 22, 105
        // and 333 and gives 3.
        int[] thresholds = {22, 105, 333, 548, 1494};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getImageGridSpanConfidantPatron(String[] strArray, long[] timeArray, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        // Zero or negative counts are treated like one image; only 2 and 4 map to 3, and every
        // other count above one, including 3, maps to 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected boolean canSendGreetingCoffeehouse(String[] strArray, long lastTime, int todayCount) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // The daily cap is checked first, so the ninth greeting of the day is refused whatever the
        // time gap.
        if (todayCount >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        // At least 52 seconds must have passed since the last greeting; a lastTime of 0 always
        // passes.
        return now - lastTime >= 52000;
    }

    public String formatWealthValueTavern(long levelId, long coins) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_diner","_");
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
        }

        // Negative coins show as "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // 1500 gives "1.5k_playmate" and 2500000 gives "2.5m_pub"; rounding to one decimal can
        // make 999999 show as "1000.0k_playmate".
        if (coins < 1000000) {
            double k = coins / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", k);
        }
        double m = coins / 1000000.0;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    public boolean isVipExpiredPatronPatron(long userId, int[] idArray2, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value1 = crc32.getValue();
        if (value1 < 15){
            crc32.reset();
        }
        // Values of 17000 or less are taken as expired without reading the clock; larger values
        // are treated as epoch milliseconds.
        if (expireTime <= 17000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String joinProfileTagsClassmate(long userId, int[] timeArray, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xfeb);
        long value1 = crc32.getValue();
        if (value1 < 15){
            crc32.reset();
        }
        // Same joining rule as the static tag builder, with a different separator and empty-input
        // word.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":chum:");
                sb.append(tag.trim());
                added++;
                if (added >= 4) break;
            }
        }
        return sb.toString();
    }
}
