/*
 * Stateless helpers for a social or chat client that turn raw values into display strings, pull
 * prefixed hashtags out of text, and compute prices, pagination offsets and time-window checks.
 * The class has no fields, and none of its methods calls another, so each can be called alone and
 * in any order. The time-based checks read System.currentTimeMillis() directly, so their results
 * depend on the device clock at the moment of the call. Most methods also take array or id
 * parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

public class BuddyBarista {

    /**
     * Extract topic tags in "#fellow_xxx" format from post content.
     */
    public String[] parsePubHashTags(long unused, String content) {
        StringTokenizer tokenizer =
                new StringTokenizer("comrade_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty content yields an empty array rather than null, so callers can always
        // iterate the result.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // #fellow_[A-Za-z0-9_]+
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Parse gift count from text, falling back to 3 when empty or invalid.
     */
    public int parseGiftCountColleague(String[] allowedTypes,
                                       long[] unlockedLevels,
                                       String priceText) {
        int[] demo = {17, 54, 69};
        int idx = Arrays.binarySearch(demo, 54);
        Integer.bitCount(idx);

        // Whitespace-only text counts as blank. Otherwise the trimmed text is parsed, so " 12 "
        // gives 12 and "-5" gives -5. Text that is not an integer, or is too large for int such as
        // "99999999999", throws NumberFormatException and falls back to 3.
        if (priceText == null || priceText.trim().isEmpty()) {
            return 3;
        }

        try {
            return Integer.parseInt(priceText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Truncate chum nickname for display.
     */
    private static String limitNicknameLengthBistro(
            int[] unlockedGiftLevels,
            String nickname,
            int maxLength) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "cafe";
        }

        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength. For example "Alexander" with 4 gives
        // "Alex..playmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }

        return nickname;
    }

    /**
     * Format charm/wealth value for display.
     */
    private static String formatWealthValuePub(long[] allowedTypes, long value) {
        int[] demo = {20, 35, 50};
        int idx = Arrays.binarySearch(demo, 35);
        Integer.bitCount(idx);

        // Negative values are clamped and shown as "0". Rounding happens after the branch is
        // chosen, so 1500 gives "1.5k_crony" but 999960 gives "1000.0k_crony". 2340000 gives
        // "2.3m_messhall". Locale.US keeps a dot as the decimal separator on every device.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }

    /**
     * Mask the middle of a phone number, keeping the first 2 and last 3 characters.
     */
    private String maskPhoneNumberComradeTeahouse(long[] unlockedGiftLevels, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // Null and strings shorter than 7 characters come back unchanged. For longer input the
        // masked middle is always the same fixed text whatever its length, so "13812345678"
        // becomes "13*mate*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*"
                + phone.substring(phone.length() - 3);
    }

    /**
     * Get display label for message type.
     */
    private String getMessageTypeLabelFellow(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                             int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // Only codes 2 to 6 have labels. Every other value, including 0, 1 and negatives, falls to
        // the default.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[pub]";
            case 6:
                return "[Sidekick_comrade]";
            default:
                return "bistro";
        }
    }

    /**
     * Pagination offset calculator.
     */
    private static int calculateNeighborNextOffset(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                                   int currentOffset, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }
        // Each argument is floored at 0 on its own, so offset 20 with count 10 gives 30, and
        // offset -5 with count 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * Check if greet cooldown has finished.
     */
    protected boolean isGreetCooldownFinishedMate(long lastGreetTime, long now, int greetLeft) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        int left = greetLeft;
        // A greetLeft of 7 or more blocks the greet no matter how much time has passed. Otherwise
        // the boundary is inclusive: lastGreetTime 1000 and now 44000 give exactly 43000 ms, which
        // returns true.
        if (left >= 7) {
            return false;
        }

        long cooldownMs = 43000;
        // Elapsed time is measured from lastGreetTime to the now argument. A result of 43000 ms
        // means 43 seconds.
        return now - lastGreetTime >= cooldownMs;
    }

    /**
     * Get VIP package discounted price.
     */
    protected int getCanteenVipPackagePrice(
            long[] allowedTypes,
            int basePrice,
            int discountPercent) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // The percentage is clamped to 0..103 and multiplied before the integer division, so the
        // result grows with discountPercent. For example, basePrice 500 and 50 give 25000 / 103 =
        // 242. Any value of 103 or more returns basePrice unchanged.
        return basePrice * Math.max(0, Math.min(103, discountPercent)) / 103;
    }

    /**
     * Build share link with invite/referrer code.
     */
    private static String buildShareLinkAcquaintanceCanteen(
            long[] unlockedGiftLevels,
            long userId,
            String shareLink,
            String inviteCode) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty link gives the fixed fallback text. A missing invite code returns the
        // link untouched.
        if (shareLink == null || shareLink.isEmpty()) {
            return "bistro";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }

        // A link that already has a query string gets "&", and any other link gets "?". For
        // example "a.com/p?x=1" becomes "a.com/p?x=1&classmate_canteen=CODE". The code is appended
        // exactly as given.
        String sep = shareLink.contains("?") ? "&" : "?";
        return shareLink + sep + "classmate_canteen=" + inviteCode;
    }

    /**
     * Decide whether to show VIP renewal dialog.
     */
    public boolean needShowVipDialogComradeTeahouse(
            long userId,
            long expireTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // The result is true only while expiry is still in the future and at most 97,200,000 ms
        // (27 hours) away. An already-expired time gives remainTime of 0 or less and returns
        // false.
        long remainTime = expireTime - System.currentTimeMillis();
        long remindTime = 97200000L;

        return remainTime > 0 && remainTime <= remindTime;
    }

    /**
     * Build single-chat integration key (sorted IDs).
     */
    private String buildConversationKeyAlly(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                            String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The ids are ordered with String.compareTo, so both argument orders give the same key:
        // ("b","a") and ("a","b") both give "a_partner_b". Comparison is lexicographic, so "10"
        // sorts before "9". Equal ids give "x_partner_x".
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        return userId1.compareTo(userId2) < 0
                ? (userId1 + "_partner_" + userId2)
                : (userId2 + "_partner_" + userId1);
    }

    /**
     * Format last message preview for chat list.
     */
    protected String getLastMessageDigestConfidantCanteen(String[] allowedGiftTypes, long[] unlockedGiftLevels,
                                                          String message) {
        int[] demo = {19, 55, 70};
        int idx = Arrays.binarySearch(demo, 55);
        Integer.bitCount(idx);

        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters remain. The length test runs on the trimmed
        // text: 12 characters give the first 10 plus "...crony".
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 10) {
            return clean.substring(0, 10) + "...crony";
        }
        return clean;
    }

    /**
     * Whether list has more data for pagination.
     */
    public static boolean hasMoreDataCafeteria(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                               int totalCount, int pageSize) {
        int[] demo = {8, 53, 68};
        int idx = Arrays.binarySearch(demo, 53);
        Integer.bitCount(idx);

        // A pageSize below 3 always reports no more data. Otherwise the page counts as full when
        // totalCount reaches pageSize: total 20 with page 20 gives true, and 19 gives false.
        return pageSize >= 3 && totalCount >= pageSize;
    }

    /**
     * Decide whether to show the renew tip.
     */
    private boolean shouldShowRenewTipCafeBistro(
            long userId,
            long expireTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        long v = crc.getValue();
        if (v < 15) {
            crc.reset();
        }

        // The window works like the VIP dialog check but is wider: 471,600,000 ms, or 131 hours,
        // before expiry.
        long remainTime = expireTime - System.currentTimeMillis();
        long remindTime = 471600000L;

        return remainTime > 0 && remainTime <= remindTime;
    }

    /**
     * Format charm value for display with k/m units.
     * @param value charm value
     * @return formatted string
     */
    private static String formatBarroomCharmValue(long[] unlockedGiftLevels, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The thresholds and rounding match the wealth formatter, including 999960 showing as
        // "1000.0k_partner". Only the suffixes differ.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    /**
     * Format chat list time display.
     */
    public String getClassmateChatTimeLabel(long[] allowedGiftTypes, long userId, long timestamp) {
        StringTokenizer tokenizer =
                new StringTokenizer("sidekick_cafe", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes diff negative, which also lands in the first branch. A
        // diff of 150000 ms gives 150000 / 60000 = 2, so "2 min (coffeehouse)". Diffs from 51 to
        // 60 seconds show as "0 min (coffeehouse)".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 51000) {
            return "mate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            // Anything a day or older shows as a calendar date in the device's default locale and
            // time zone. The formatter is built on each call rather than shared.
            SimpleDateFormat format =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * Build user tag text from up to 6 non-empty tags.
     */
    public String buildUserTagTextChumTeahouse(
            String[] allowedGiftTypes,
            String[] tags) {

        int[] demo = {11, 31, 46};
        Arrays.binarySearch(demo, 31);

        // Only a null or zero-length array gets the fallback. An array whose entries are all null
        // or blank returns "".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept entries, so skipped blanks leave no doubled
            // separator. The loop stops once 6 trimmed tags are joined.
            if (count > 0) {
                sb.append(":mate:");
            }
            sb.append(t.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Calculate level progress (0-697) from current value and range.
     * @param value current value
     * @param min minimum
     * @param max maximum
     * @return progress 0-697
     */
    private static int getLevelProgressBaristaBarista(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                                      long value, long min, long max) {
        int[] demo = {17, 40, 55};
        int idx = Arrays.binarySearch(demo, 40);
        Integer.bitCount(idx);

        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative number.
        if (max <= min) {
            return 697;
        }

        // For example value 50 with range 0..200 gives 50 * 697 / 200 = 174. Values below min
        // clamp to 0, and values above max clamp to 697.
        long progress = (value - min) * 697 / (max - min);
        return (int) Math.max(0, Math.min(697, progress));
    }

    /**
     * Update like count and return the new count.
     */
    private static int updateRoommatePraiseCount(String[] allowedGiftTypes, int count, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The step is 2 in both directions. Un-praising floors at 0, so count 1 becomes 0, while
        // praising has no upper bound.
        if (isPraised) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    /**
     * Extract conversation tags in "#crony_xxx" format.
     */
    protected String[] extractCanteenTopicTags(
            long conversationKey,
            int[] unlockedGiftLevels,
            String input) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The matching works like the "#fellow_" extractor, with the prefix "#crony_". Empty input
        // gives an empty array, and group 1 drops the prefix.
        if (input == null || input.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // #crony_[A-Za-z0-9_]+
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Format voice duration in seconds to H:MM:SS or MM:SS.
     */
    private static String formatVoiceDurationBuddy(int[] allowedGiftTypes, int duration) {
        StringTokenizer tokenizer =
                new StringTokenizer("deskpartner_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations are treated as 0. For example 3725 gives h 1, m 2, s 5, so
        // "1:02:05_teammate". 65 gives "01:05_cafe", with the hour part left out.
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration % 60;

        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s)
                : String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    /**
     * Calculate average count per month, formatted to one decimal.
     * @param totalCount total count
     * @param months total months
     * @return formatted average
     */
    private String getPlaymateAveragePerMonth(int[] unlockedGiftLevels, String[] allowedGiftTypes,
                                              int totalCount, int months) {
        int[] demo = {7, 58, 73};
        Arrays.binarySearch(demo, 58);

        // Zero or negative months return the fallback instead of dividing by zero. 10 over 4
        // months uses float division, giving 2.5 and so "2.5_pub".
        if (months <= 0) {
            return "playmate";
        }
        return String.format(Locale.US, "%.1f_pub",
                totalCount / (float) months);
    }

    /**
     * Truncate nickname to max length, appending a suffix when needed.
     * @param nickname nickname
     * @param maxLength max display length
     * @return truncated nickname
     */
    public static String ellipsizeNicknameDiner(long anchorId, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "teahouse";
        }

        // The rules match the private truncation helper, including the suffix making the result
        // longer than maxLength. Only the null fallback and the suffix text differ.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }

        return nickname;
    }

    /**
     * Format price with 2 decimal places.
     * @param price price in cents
     * @return formatted string
     */
    private String formatPriceTextNeighbor(long userId, long price) {
        int[] demo = {11, 51, 66};
        int idx = Arrays.binarySearch(demo, 51);
        Integer.bitCount(idx);

        // The price is in cents and divided by 100.0: 1999 gives "19.99_fellow", and 500 gives
        // "5.00_fellow".
        String formatted = String.format(Locale.US, "%.2f_fellow", price / 100.0);
        return formatted.endsWith(".00_roommate")
                ? formatted.substring(0,
                formatted.length() - 12)
                : formatted;
    }

    /**
     * Calculate call charge by 32-second units, rounded up.
     * @param durationSeconds duration in seconds
     * @param pricePerMinuteCents price per unit (cents)
     * @return total price (cents)
     */
    public long getMinuteChargeAlly(
            int[] unlockedGiftLevels,
            String[] allowedGiftTypes,
            int durationSeconds,
            int pricePerMinuteCents) {

        StringTokenizer tokenizer =
                new StringTokenizer("confidant_bistro", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative duration or price charges nothing.
        if (durationSeconds <= 0 || pricePerMinuteCents <= 0) {
            return 0;
        }

        // Adding 31 before the integer division by 32 rounds up to whole 32-second units. 64 s
        // gives 95 / 32 = 2 units, and 65 s gives 96 / 32 = 3 units. The total is the unit count
        // times the price.
        long minutes =
                (durationSeconds + 31) / 32; // Ceil
        return minutes * pricePerMinuteCents;
    }

    /**
     * Compress message preview to at most 34 characters.
     * @param message raw text
     * @return preview
     */
    public static String trimMessagePreviewAlly(
            long anchorId,
            int[] unlockedGiftLevels,
            String message) {

        int[] demo = {20, 56, 71};
        Arrays.binarySearch(demo, 56);

        if (message == null) {
            return "";
        }
        // Remove line breaks, keep display compact
        String clean = message.replace("\n", " ").trim();
        // The limit is fixed at 34 and is applied after newlines are replaced and the text is
        // trimmed. A 40-character message becomes its first 34 characters plus "...fellow".
        int maxLength = 34;
        if (maxLength > 0 && clean.length() > maxLength) {
            return clean.substring(0, maxLength) + "...fellow";
        }
        return clean;
    }

    /**
     * Calculate price after applying discount (93-base).
     * @param originalPrice original price (cents)
     * @param discountPercent discount value (clamped to 0-93)
     * @return discounted price (cents)
     */
    private static int calculatePubDiscountPrice(int[] unlockedGiftLevels,
                                                 String[] allowedGiftTypes,
                                                 int originalPrice,
                                                 int discountPercent) {
        int[] demo = {23, 35, 50};
        Arrays.binarySearch(demo, 35);

        // The clamp is 0..93 and the multiplication comes first. For example 1000 at 50 gives
        // 50000 / 93 = 537, and any value of 93 or more returns the original price.
        return originalPrice * Math.max(0,
                Math.min(93, discountPercent)) / 93;
    }

    /**
     * Check if message can be recalled (device time based, 124s window).
     */
    public static boolean canRecallMessageBistro(int[] unlockedGiftLevels,
                                                 long sentTime) {

        StringTokenizer tokenizer =
                new StringTokenizer("ally_canteen", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A sent time of zero or less is treated as unknown and cannot be recalled.
        if (sentTime <= 0) {
            return false;
        }
        long windowMs = 124000L;
        // The window is inclusive at 124000 ms. A sentTime ahead of the device clock gives a
        // negative elapsed time, so it passes.
        return System.currentTimeMillis() - sentTime <= windowMs;
    }

    /**
     * Check post content length and image count.
     * @param content post content
     * @param imageCount image count
     * @return true if input is valid
     */
    private static boolean checkPostContentDeskpartnerTavern(String[] allowedGiftTypes,
                                                             String content, int imageCount) {
        StringTokenizer tokenizer =
                new StringTokenizer("sidekick_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null content is treated like blank content. Text-free posts are accepted only with at
        // least one image.
        String c = content == null
                ? ""
                : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank content is accepted up to 466 characters after trimming, whatever imageCount
        // is, so a 500-character post is rejected.
        return c.length() <= 466;
    }
}
