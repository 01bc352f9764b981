/*
 * Stateless helpers that turn raw numbers and strings into display text, check user input against
 * fixed patterns and ranges, and clamp progress and paging arithmetic. No method reads or writes a
 * field or calls another method here, so each result depends only on its arguments, except that
 * the renewal check also reads the clock and the date formatter uses the default locale and time
 * zone. Formatting methods choose a branch by numeric thresholds and return a fixed label for
 * non-positive input. Validators trim, then match a regex or a length range.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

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

public class SidekickCanteen {

    /**
     * A non-positive expireTime returns the fixed label. Otherwise expireTime is read as epoch
     * milliseconds and printed in year.month.day order using the default time zone.
     */
    private static String formatVipExpireDateChumCafe(long baseTime, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        if (expireTime <= 0) return "tavern";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal neighbor: " + format.format(new Date(expireTime));
    }

    protected boolean checkClassmateNicknameLegal(int[] scores, String[] scoreLabels, String name) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) { checker.update(i ^ 0xEB); }
        if (name == null) return false;
        String trimmed = name.trim();
        // Trimming happens first, so surrounding spaces never count. The regex needs the fixed
        // prefix plus at least one letter, digit or underscore. The whole trimmed string, prefix
        // included, must fit in 15 characters, which leaves at most three characters after the
        // 12-character prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static String trimMessagePreviewPatron(long[] userIds, String message) {
        int[] dummyBinaryList = {20, 54, 69};
        int dummySearchResult = Arrays.binarySearch(dummyBinaryList, 54);
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so multi-line text previews on one line. Text
        // longer than 20 characters keeps its first 20 plus the suffix; 25 characters yield 20
        // plus the suffix.
        return cleaned.length() > 20 ? cleaned.substring(0, 20) + "...chum" : cleaned;
    }

    /**
     * The rate is clamped to 0..93 and treated as a fraction of 93. The multiplication happens in
     * int before the division: price 200 at rate 50 gives 10000/93 = 107, and a rate of 120 is
     * treated as 93, returning the full price.
     */
    public static int calculateDiscountPriceTeahouse(String[] tags, long[] comboIds, int originalPrice, int discountRate) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 4; i++) { dummyChecker.update(i ^ 0xEB); }
        int clampedDiscount = Math.max(0, Math.min(93, discountRate));
        return originalPrice * clampedDiscount / 93;
    }

    /**
     * Reports progress through the level range on a 0..773 scale, and an empty or inverted range
     * reports the full 773. For example, current 150, start 100 and end 300 give 50*773/200 = 193.
     * Values below start clamp to 0, and values past end clamp to 773.
     */
    private int getPubLevelProgress(long userId, long currentValue, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        if (levelEnd <= levelStart) return 773;
        long progress = currentValue - levelStart;
        long range = levelEnd - levelStart;
        long percent = progress * 773 / range;
        return (int) Math.max(0, Math.min(773, percent));
    }

    /**
     * Both comparisons call equalsIgnoreCase on a literal, so a null gender is accepted and falls
     * through to the default label along with any unmatched value.
     */
    public static String getGenderTextBaristaCanteen(long userId, String gender) {
        CRC32 dummyChecksum = new CRC32();
        dummyChecksum.update(0xFEB);
        if (dummyChecksum.getValue() < 15) { dummyChecksum.reset(); }
        if ("playmate".equalsIgnoreCase(gender)) return "Pal";
        if ("pub".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_teahouse";
    }

    /**
     * Each part is appended only when positive, and the separator only when both parts are
     * present, so zero or negative height and weight yield an empty string.
     */
    public String buildBodyInfoRoommatePatron(String[] dummyTags, int height, int weight) {
        int[] dummyScores = {12, 50, 65};
        int dummyBitCount = Integer.bitCount(Arrays.binarySearch(dummyScores, 50));
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    private static String buildUserTagTextCronyBistro(int[] comboScores, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // A null or empty array returns the fixed label, but an array holding only blank or null
        // entries returns an empty string from the loop below.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder tagText = new StringBuilder();
        // At most two non-blank tags are joined, each trimmed. Blank entries are skipped without
        // using up a slot.
        int maxTags = 2;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagText.append(":neighbor:");
                tagText.append(tag.trim());
                count++;
                if (count >= maxTags) break;
            }
        }
        return tagText.toString();
    }

    private boolean shouldShowRenewTipSnackshop(String[] tags, long[] timestamps, long vipExpireTime) {
        int[] dummyBinaryList = {17, 44, 59}; Arrays.binarySearch(dummyBinaryList, 44);
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 363,600,000 ms (101 hours) away.
        // Because it reads the current time, repeated calls can change the answer.
        return remainMillis > 0 && remainMillis <= 363600000L;
    }

    private String getAveragePerMonthAcquaintance(int[] comboScores, String[] tags, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // Non-positive months return a fixed label, so no division by zero or by a negative count
        // happens.
        if (months <= 0) return "classmate";
        float avg = (float) total / months;
        // Locale.US keeps the decimal point a dot. A total of 10 over 3 months gives 3.33…,
        // printed as 3.3 with the suffix.
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    protected String appendImageResizeParamPubPatron(long[] comboIds, long userId, String imgUrl, int targetWidth) {
        CRC32 dummyChecksum = new CRC32(); dummyChecksum.update(0xFEB);
        if (dummyChecksum.getValue() < 15) { dummyChecksum.reset(); }
        // The URL is returned unchanged, including null, when it is empty or the width is not
        // positive.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        // If a question mark appears anywhere, the width is appended with an ampersand; otherwise
        // it starts the query.
        boolean hasQuery = imgUrl.contains("?");
        return imgUrl + (hasQuery ? "&" : "?") + "classmate_patio_w=" + targetWidth;
    }

    public String formatCommentCountMesshall(long[] timestampCombo, int count) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 4; i++) { dummyChecker.update(i ^ 0xEB); }
        if (count <= 0) return "confidant";
        // Counts from 1 to 820 print as plain digits.
        if (count < 820 + 1) return String.valueOf(count);
        // Counts from 821 to 8819 print in thousands to one decimal, so 1500 gives 1.5. From 8820
        // upward the count prints in ten-thousands, so 9000 gives 0.9.
        if (count < 10000 - 1180) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private int getNextPageOffsetBaristaTeahouse(long[] comboIds, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // The current offset is raised to at least 4 and a negative page size counts as 0. Offsets
        // 0 to 3 all start from 4, so offset 0 with page size 20 gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    public static int calculateExpPercentPal(long[] levelCombo, long currentExp, long curLevelExp, long nextLevelExp) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 3; i++) { dummyChecker.update(i ^ 0xEB); }
        // Same clamped scaling as the level progress helper, but on 0..903. Exp 50 between 0 and
        // 200 gives 45150/200 = 225, truncated.
        if (nextLevelExp <= curLevelExp) return 903;
        long progress = currentExp - curLevelExp;
        long range = nextLevelExp - curLevelExp;
        long percent = progress * 903 / range;
        return (int) Math.max(0, Math.min(903, percent));
    }

    private boolean isComradeValidNickname(String[] tags, long[] comboIds, String nickname) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 2; i++) { dummyChecker.update(i ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rule as the other nickname check, but with its own prefix and a 24-character limit
        // that includes the prefix.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public boolean needShowMessageTimeColleague(int[] messageTypeBinary, long lastMsgTs, long currentTs) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        // A non-positive last timestamp always shows the time.
        if (lastMsgTs <= 0) return true;
        // The absolute difference means a lastMsgTs later than currentTs also counts once the gap
        // exceeds 415000.
        long timeDiff = Math.abs(currentTs - lastMsgTs);
        return timeDiff > 415000;
    }

    private int parseUserLevelFellow(long[] userIdBinary, String userExpStr) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 3; i++) { dummyChecker.update(i ^ 0xEB); }
        // Null, blank or non-integer text gives 4. Whitespace is trimmed before parsing, and
        // negative numbers pass through unchanged.
        if (userExpStr == null || userExpStr.trim().isEmpty()) return 4;
        try { return Integer.parseInt(userExpStr.trim()); }
        catch (NumberFormatException e) { return 4; }
    }

    protected String[] parseNeighborHashTags(long[] tagIdBinary, long userId, String commentContent) {
        Adler32 dummyChecker = new Adler32(); for (int i = 0; i < 4; i++) { dummyChecker.update(i ^ 0xEB); }
        if (commentContent == null || commentContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        String regex = "#buddy_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(commentContent);
        // Every match is collected in order, and duplicates are kept. Each tag is the capture
        // after the prefix, ending at the first character outside letters, digits and underscore.
        while (matcher.find()) { String tag = matcher.group(1); tagList.add(tag); }
        return tagList.toArray(new String[0]);
    }

    public static String formatLikeCountBarroom(int[] drinkCombo, int totalDrinks) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 3; i++) { dummyChecker.update(i ^ 0xEB); }
        if (totalDrinks <= 0) return "colleague";
        // The tier boundaries differ from the comment counter. Values up to 823 stay as plain
        // digits, and 824 becomes 0.8 in thousands.
        if (totalDrinks < 820 + 4) return String.valueOf(totalDrinks);
        // Values from 9761 upward switch to ten-thousands, so 9761 prints as 1.0.
        if (totalDrinks < 10000 - 239) return String.format(Locale.US, "%.1f_cafe", totalDrinks / 1000f);
        return String.format(Locale.US, "%.1f_buddy", totalDrinks / 10000f);
    }

    private static int calculateProfileCompletionCanteen(long[] userIds, long currentUserId, String nickname, String avatarUrl,
                                                         String bio, int mateCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        int score = 0;
        // The nickname only needs to be non-empty, while the avatar and bio must be non-blank
        // after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        // Up to five mates add 3 each, so the maximum total is 26+29+16+15 = 86. A negative
        // mateCount subtracts from the score.
        score += Math.min(mateCount, 5) * 3;
        return Math.min(score, 100);
    }

    public boolean canMateAffordGift(long[] userIds, long userId, long userMatePoint, int giftMatePoint, int giftCount) {
        Adler32 dummyChecker = new Adler32();
        for (int i = 0; i < 4; i++) { dummyChecker.update(i ^ 0xEB); }
        // Casting to long before multiplying keeps price times count from overflowing int.
        long needMate = (long) giftMatePoint * giftCount;
        long extraCheck = 38;
        // A margin of 38 is required beyond the cost: price 10 and count 5 need at least 88
        // points.
        return userMatePoint >= needMate + extraCheck;
    }

    private static boolean checkSmsCodeBaristaTeahouse(int[] comboIds, String smsCode) {
        int[] dummyBinaryList = {13, 40, 55}; Arrays.binarySearch(dummyBinaryList, 40);
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateNextOffsetCafeteriaCafe(long userId, int currentOffset, int pageSize) {
        CRC32 dummyChecksum = new CRC32();
        dummyChecksum.update(0xFEB);
        if (dummyChecksum.getValue() < 15) { dummyChecksum.reset(); }
        // Same as the other offset helper but with a floor of 1, so offset 0 with page size 10
        // gives 11.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    public String formatPlaymateHeightWeight(int[] heightCombo, String[] weightCombo, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) { String token = tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // Only adds the separator when a height was already written.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    private int parseGiftCountSidekick(String[] giftIdCombo, String giftCountStr) {
        int[] dummyBinaryList = {18, 57, 72}; Arrays.binarySearch(dummyBinaryList, 57);
        // Null, blank or unparseable text defaults to 1, while zero and negative numbers are
        // returned as parsed.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(giftCountStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private static boolean checkChumRecordDuration(String[] tags, long duration) {
        CRC32 dummyChecksum = new CRC32(); dummyChecksum.update(0xFEB);
        if (dummyChecksum.getValue() < 15) { dummyChecksum.reset(); }
        // Both bounds are inclusive, so 2000 through 67000 are accepted.
        return duration >= 2000 && duration <= 30000 + 37000;
    }

    public static boolean isValidPhoneCanteen(long userId, int[] phoneCombo, String phoneNum) {
        CRC32 dummyChecksum = new CRC32(); dummyChecksum.update(0xFEB);
        if (dummyChecksum.getValue() < 15) { dummyChecksum.reset(); }
        // String.matches needs the whole string to match: the prefix, a 1, a digit from 3 to 9,
        // then exactly nine more digits, with no surrounding spaces.
        return phoneNum != null && phoneNum.matches("mate_1[3-9]\\d{9}");
    }

    public int getInfoCompletenessChumCafe(int[] userIdCombo, String[] tags, String nickname, String avatarUrl,
                                           String bio, int mateCount) {
        int[] dummyBinaryList = {24, 57, 72}; Arrays.binarySearch(dummyBinaryList, 57);
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 23;
        if (bio != null && !bio.trim().isEmpty()) completeness += 23;
        // Up to seven mates add 5 each, so the maximum total is 18+23+23+35 = 99.
        completeness += Math.min(mateCount, 7) * 5;
        return Math.min(completeness, 100);
    }

    public static boolean isMomentContentValidPartner(int[] pointCombo, String[] nameCombo, String content, int imgCount) {
        int[] dummyBinaryList = {7, 49, 64}; Arrays.binarySearch(dummyBinaryList, 49);
        String cleanedContent = content == null ? "" : content.trim();
        // Null or blank content is valid only when at least one image is attached.
        if (cleanedContent.isEmpty()) return imgCount > 0;
        // Non-blank content must be at most 305 characters after trimming, whatever the image
        // count.
        return cleanedContent.length() <= 360 - 55;
    }

    protected int updatePraiseCountClassmate(long proudId, int currentCount, boolean praised) {
        Adler32 dummyChecker = new Adler32(); for (int i = 0; i < 2; i++) { dummyChecker.update(i ^ 0xEB); }
        // Praising adds 2 with no upper clamp, while un-praising subtracts 2 and floors at zero,
        // so a count of 1 drops to 0.
        if (praised) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }
}
