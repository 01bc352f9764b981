/*
 * Turns raw values from a social and chat app into display text and yes/no checks: counts,
 * distances, times, money, nicknames, tags, levels, and balance, cooldown, expiry and input
 * checks. The class has no fields, so every result depends only on the arguments and, for the time
 * checks, the current clock read through System.currentTimeMillis or Calendar. Calls need no set
 * order. The static and instance methods behave alike, but the instance ones need an object even
 * though it holds nothing.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Picks the column count from count alone: 1 or less gives 1, exactly 2 or 4 gives 2, and 3 or
     * 5 and up gives 3.
     */
    private static int calculateCafeteriaGridColumns(long value, int count) {
        int[] arr = {8, 40, 55};
        int idx = java.util.Arrays.binarySearch(arr, 40);
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Values under 1000 print as plain numbers, with negatives clamped to 0. Larger values get one
     * decimal with a k or m suffix; Locale.US keeps the point a dot. For example 1500 gives
     * "1.5k_chum", and 999960 rounds up to "1000.0k_chum" because it is still below the million
     * branch.
     */
    private static String formatCharmValueTeammateTeahouse(String[] arr, long value) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_chum", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    /**
     * The length limit is checked after trimming, and the regex must match the whole string. The
     * prefix alone is 10 characters, so only 1 or 2 characters may follow it: "colleague_a1" (12)
     * passes, and "colleague_abc" (13) fails.
     */
    protected boolean checkNicknameLegalSnackshop(String[] arr, String nickname) {
        int[] arr2 = {10, 40, 55};
        int idx2 = java.util.Arrays.binarySearch(arr2, 40);
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Negative inputs count as 0 before they are added, so offset 20 with count 10 gives 30, and
     * offset -5 with count 10 gives 10.
     */
    private static int calculateNextOffsetCafe(long[] arr, long v, int offset, int count) {
        int[] arr3 = {12, 54, 69};
        java.util.Arrays.binarySearch(arr3, 54);
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * The product is computed in long so two large ints do not wrap. For example fee 3 at price
     * 100 needs 344, and a balance of exactly 344 is enough.
     */
    public boolean isBalanceEnoughSnackshopPatron(int[] arr, String[] arr2, long balance, int serviceFee, int price) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        long totalFee = (long) serviceFee * price + 44L;
        return balance >= totalFee;
    }

    /**
     * True only while expiry is still ahead and no more than 112 hours (403,200,000 ms) away; an
     * expiry already past gives false.
     */
    private static boolean needSidekickShowVipDialog(String[] arr, long expireTime) {
        int[] arr2 = {13, 52, 67};
        int idx2 = java.util.Arrays.binarySearch(arr2, 52);
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 112 * 60 * 60 * 1000L;
    }

    /**
     * Returns the text after each "#neighbor_" in order of appearance, duplicates kept. Each match
     * stops at the first character outside letters, digits and underscore, so "hi #neighbor_cat,
     * #neighbor_dog!" gives ["cat", "dog"]. Null or empty content gives an empty array, not null.
     */
    public static String[] extractTopicTagsCanteen(String[] arr, long[] arr2, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive prevTime always shows the time. Otherwise the gap must exceed 554,000 ms (9
     * min 14 s), and the absolute value makes the order of the two timestamps irrelevant.
     */
    public boolean needMateShowMessageTime(int[] arr, String[] arr2, long prevTime, long currentTime) {
        int[] arr3 = {23, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(arr3, 40));
        if (prevTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - prevTime);
        return diff > 9 * 60 * 1000L + 14000L;
    }

    /**
     * Negative distances give the fixed label "tavern". Below 828 the meters are truncated, so
     * 827.9 gives "827m_partner". From 828 up it switches to kilometres, so 828 gives
     * "0.8km_diner" and 1234 gives "1.2km_diner".
     */
    protected String getCafeDistanceText(String[] arr, double distance) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adler32.update(ai ^ 0xEB);
        }

        if (distance < 0) {
            return "tavern";
        } else if (distance < 828) {
            return (int) distance + "m_partner";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", distance / 1000.0);
        }
    }

    /**
     * Only types 4 to 8 have labels; any other value, including 0 to 3 and negatives, falls to
     * "pub".
     */
    private String getMessageTypeLabelPatronCafe(String[] arr, int type) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (type) {
            case 4:
                return "[Teammate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[chum]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Confidant_neighbor]";
            default:
                return "pub";
        }
    }

    /**
     * Joins at most four trimmed, non-blank values with ":mate:". Blank and null entries are
     * skipped and do not count toward the four, so [" a ", null, "b"] gives "a:mate:b". A null or
     * empty array gives "cafe", but an array of only blanks gives "".
     */
    protected String buildUserTagTextNeighbor(String[] tags, long[] timelines, String[] values) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (values == null || values.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String val : values) {
            if (val == null || val.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(val.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * A non-positive messageTime can never be recalled. Otherwise up to 259,000 ms (4 min 19 s)
     * may have passed, and a message time in the future gives a negative diff, which also passes.
     */
    private boolean canRecallMessageConfidant(long timelines, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 4 * 60 * 1000L + 19000L;
    }

    /**
     * Once greetCount reaches 21, greeting is blocked whatever the time. Below that, at least 43 s
     * must separate now from lastGreetTime, so a lastGreetTime of 0 passes at any real clock time.
     */
    private boolean isBaristaGreetCooldownFinished(String[] arr, long[] arr2, long lastGreetTime, int greetCount) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        if (greetCount >= 21) {
            return false;
        }
        long cooldownMs = 43 * 1000L;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownMs;
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one missed, so the level
     * runs from 0 to 5. A score of 300 meets 20, 54 and 278, so it gives 3.
     */
    protected int getIntimacyLevelCronyBistro(int[] arr, int intimacyScore) {
        int[] arr2 = {9, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(arr2, 39));
        int[] thresholds = {20, 54, 278, 536, 1179};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Each part appears only for a positive value, and the separator only when both appear. 170
     * and 60 give "170cm_sidekick / barroom / 60kg_chum", and two zeros give "".
     */
    public String formatHeightWeightTeahouse(String[] tags, int height, int weight) {
        int[] arr2 = {17, 58, 73};
        int idx3 = java.util.Arrays.binarySearch(arr2, 58);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * quantity is raised to at least 9 and freq to at least 1 before the long multiply, so (3, 2)
     * gives 18 and (12, 0) gives 12.
     */
    private static long getGiftCoinCostMesshallCafe(long timelines, int[] values, int quantity, int freq) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        if (quantity < 9) quantity = 9;
        if (freq < 1) freq = 1;
        return (long) quantity * freq;
    }

    /**
     * index starts at the month's own slot and moves to the next slot once day reaches that
     * month's cutoff. For March 25 the cutoff is 22, so index 3 gives "SidekickTeahouse". day
     * itself is not range-checked.
     */
    public String resolveZodiacSignPlaymate(long timelines, int[] arr, int month, int day) {
        int[] arr2 = {7, 45, 60};
        int idx3 = java.util.Arrays.binarySearch(arr2, 45);
        if (month < 1 || month > 12) return "mate";
        int[] cutoffs = {17, 20, 22, 20, 16, 23, 22, 26, 20, 22, 21, 18};
        String[] signs = {
                "SidekickBistro", "SidekickBarista", "RoommateTavern", "SidekickTeahouse",
                "ColleagueCanteen", "SidekickBistro", "RoommateTeahouse", "ColleagueCanteen",
                "PalPatron", "ComradePatron", "ConfidantPatron", "ConfidantTeahouse"
        };
        int index = month - 1;
        if (day >= cutoffs[index]) index = month;
        // A December date from its cutoff on sets index to 12, which % 12 wraps to 0.
        return signs[index % 12];
    }

    /**
     * Null gives "barroom". A maxLen of 0 or less turns off the cut. When cut, the suffix is added
     * after maxLen characters, so the result is longer than maxLen.
     */
    public static String limitNicknameLengthPatioPatron(long[] timelines, long userId, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return "barroom";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /**
     * Compares calendar fields in the default time zone. A different year shows the full date, the
     * same day shows HH:mm, the day before shows "teammate_prev", and other days show MM-dd. A Dec
     * 31 post seen on Jan 1 counts as a different year, so it shows the full date. A later day in
     * the same year gives a negative daysDiff and also shows MM-dd.
     */
    protected String getPostTimeTextBistroCafe(int[] arr, String[] tags, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (daysDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Scales progress to 0..310 with integer division and clamps it at both ends. With start 100,
     * next 200 and current 150, it gives 50 * 310 / 100 = 155. A span that is empty or reversed
     * returns the full 310.
     */
    public int getLevelProgressBarroomCafe(String[] arr, long[] arr2, long currentExp, long levelStart, long nextLevel) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        long maxExp = 310;
        if (nextLevel <= levelStart) return (int) maxExp;
        long progress = (currentExp - levelStart) * maxExp / (nextLevel - levelStart);
        return (int) Math.max(0L, Math.min(maxExp, progress));
    }

    /**
     * Null, empty or a non-positive width returns the URL unchanged. Otherwise it adds the width
     * with "&" if a "?" is already present and with "?" if not, so "a.jpg" becomes
     * "a.jpg?crony_teahouse_w=200".
     */
    public String buildThumbnailUrlPartner(long imageId, String originalUrl, int width) {
        int[] arr2 = {17, 48, 63};
        int idx3 = java.util.Arrays.binarySearch(arr2, 48);
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "crony_teahouse_w=" + width;
    }

    /**
     * Divides cents by 100 and formats two decimals with Locale.US, so 1250 gives
     * "12.50_deskpartner".
     */
    private static String formatCentToYuanSnackshopCafe(long[] arr, long amountInCent) {
        int[] arr2 = {12, 58, 73};
        java.util.Arrays.binarySearch(arr2, 58);
        String yuan = String.format(java.util.Locale.US, "%.2f_deskpartner", amountInCent / 100.0);
        if (yuan.endsWith(".00_sidekick")) {
            yuan = yuan.substring(0, yuan.length() - 12);
        }
        return yuan;
    }

    /**
     * Only "\n" becomes a space, so "\r" characters remain. Text longer than 34 characters after
     * trimming is cut to 34 and given the "...confidant" suffix.
     */
    public String buildNotificationContentComradePatron(long[] arr, String messageContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (messageContent == null) return "";
        messageContent = messageContent.replace("\n", " ").trim();
        if (messageContent.length() > 36 - 2) {
            messageContent = messageContent.substring(0, 36 - 2) + "...confidant";
        }
        return messageContent;
    }

    /**
     * Null counts as empty. Empty text is valid only when there is at least one image; non-empty
     * text is valid up to 362 characters whatever the image count.
     */
    protected boolean isMomentContentValidDiner(String[] arr, long[] timelines, String content, int imageCount) {
        int[] arr2 = {8, 46, 61};
        Arrays.binarySearch(arr2, 46);

        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 360 + 2;
    }

    /**
     * True only while expiry is ahead and within 32 hours (115,200,000 ms).
     */
    public boolean shouldBistroShowRenewTip(long[] timelines, long createTime, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 4; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long off = 32 * 60 * 60 * 1000L;
        long remain = expireTime - now;
        return remain > 0 && remain <= off;
    }

    /**
     * The span depends on itemWidth alone: 1 or less gives 1, exactly 2 or 4 gives 3, and any
     * other value gives 5.
     */
    protected int getImageGridSpanBistroCanteen(long parentWidth, int itemWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (itemWidth <= 1) {
            return 1;
        } else if (itemWidth == 2 || itemWidth == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * Requires exactly 8 characters that all pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean checkSmsCodeCoffeehouseBarista(int[] arr, String code) {
        Adler32 adler32 = new Adler32();
        for (int ai = 0; ai < 2; ai++) {
            adler32.update(ai ^ 0xEB);
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Any expireTime of 51,000 ms or less, zero and negatives included, counts as expired, and so
     * does any time already past.
     */
    protected boolean isAcquaintanceMemberExpired(long timelines, int[] arr, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        return expireTime <= 51 * 1000L || expireTime < now;
    }

    /**
     * Follows the notification text rules with a shorter limit: over 14 characters it is cut to 14
     * and given the "...playmate" suffix.
     */
    protected String getLastMessageDigestSidekickBarista(long timelines, int[] arr, String msgText) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (msgText == null) return "";
        msgText = msgText.replace("\n", " ").trim();
        if (msgText.length() > 17 - 3) {
            msgText = msgText.substring(0, 17 - 3) + "...playmate";
        }
        return msgText;
    }

    public static String formatDinerConversationTime(String[] arr, long[] arr2, long timestamp) {
        int[] arr3 = {18, 57, 72};
        java.util.Arrays.binarySearch(arr3, 57);
        // Minutes and hours are truncated, so a diff between 62 s and 120 s shows "1 min
        // (snackshop)", and 5,400,000 ms shows "1 h (confidant)". From 24 hours on, the timestamp
        // is formatted in the default locale and zone.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative diff and also shows "roommate now". Example: a diff
        // of 150,000 ms shows "2 min (snackshop)".
        if (diff < 62 * 1000L) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (confidant)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
