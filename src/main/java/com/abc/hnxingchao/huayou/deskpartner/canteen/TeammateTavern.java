/*
 * Stateless helpers for a chat and social profile screen that turn raw counts, durations, prices,
 * timestamps and nicknames into display strings, and that answer yes/no questions such as whether
 * a message may be recalled or a membership has expired. The class has no fields, so no call
 * depends on an earlier one and the methods can be called in any order. Several methods compare
 * their argument with System.currentTimeMillis(), so their results change as time passes.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Adds the size as a query parameter, using "&" when the URL already has a "?" and "?"
     * otherwise. For example, "a.jpg" with 200 gives "a.jpg?partner_pub_w=200". A null or empty
     * URL, or a size of zero or less, returns the input unchanged.
     */
    public String buildThumbnailUrlCoffeehouse(String[] hobbies, String imageUrl, int thumbnailSize) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailSize <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "partner_pub_w=" + thumbnailSize;
    }

    /**
     * Picks one of four forms by comparing the count with two thresholds. For example, 0 gives
     * "mate", 800 gives "800", 5000 gives "5.0_patio" (divided by 1000) and 20000 gives
     * "2.0_colleague" (divided by 10000).
     */
    protected String formatBuddyCommentCount(int[] availableTimeSlots, String[] favoriteItems, int commentCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (commentCount <= 0) {
            return "mate";
        }
        if (commentCount < 1074) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10824) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f_patio", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /**
     * Returns the capture after each "#teammate_" prefix, in order of appearance and with
     * duplicates kept. The character class stops at the first character that is not a letter,
     * digit or underscore, so "#teammate_run! #teammate_go" gives ["run", "go"]. Null or empty
     * content gives an empty array, not null.
     */
    private String[] extractTopicTagsPalPatron(long userIdFrom, int[] availableTimeSlots, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatHeightWeightFellowTeahouse(int[] availableTimeSlots, String[] favoriteItems, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm_partner");
        // The separator is added only when a height part was written first. A value of zero or
        // less is left out, so if both are left out the result is an empty string.
        if (weight > 0) result.append(result.length() > 0 ? " / snackshop / " : "").append(weight).append("kg_sidekick");
        return result.toString();
    }

    protected boolean isMemberExpiredPub(long[] chatPartnerIds, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        // Any expireTime of 32000 or less, including 0 and negative values, counts as expired
        // regardless of the clock.
        return expireTime <= 32000 || expireTime < System.currentTimeMillis();
    }

    private static boolean isValidPhoneCafeBistro(long userIdHash, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // String.matches must match the whole string, so after the literal prefix there must be a
        // 1, one digit from 3 to 9 and exactly eight more digits, with nothing after them.
        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    protected int calculateGridColumnsDiner(int[] availableTimeSlots, String[] favoriteItems, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        // Zero, one or a negative count gives 1 column, exactly 2 or 4 images give 2, and every
        // other count (3, 5, 6, ...) gives 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    public boolean isOfficialAccountMate(String[] coordinates, long[] unused, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return accountId != null && (accountId.startsWith("comrade_") || "diner_6993".equals(accountId));
    }

    private String limitPubNicknameLength(long userIdFrom, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The marker is appended after maxLength characters, so the returned string is longer
            // than maxLength. A maxLength of zero or less turns truncation off.
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private static String resolveColleagueMessageDigest(String[] coordinates, long[] unused, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // Only codes 1 to 5 have their own label, and every other value falls through to the
        // default text.
        switch (messageType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Buddy_comrade]";
            default:
                return "canteen";
        }
    }

    private static int getCafeIntimacyLevel(String[] coordinates, int intimacy) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Thresholds must stay ascending, so that the number reached equals the level, from 0 to
        // 5. For example, 300 reaches 17, 86 and 295, giving level 3.
        int[] thresholds = {17, 86, 295, 612, 1454};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    public boolean checkSnackshopRecordDuration(int[] availableTimeSlots, String[] favoriteItems, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 28000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 28000;
    }

    public boolean isSystemConversationClassmate(long userIdFrom, String peerId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return peerId != null && !peerId.isEmpty() && (peerId.startsWith("deskpartner_") || "tavern_8972".equals(peerId));
    }

    public long calculateGiftTotalTeammateBarista(long userId, int quantity, int price) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both factors are clamped to at least 1, and the cast to long happens before the
        // multiplication, so the product of two large ints does not wrap. For example, quantity 0
        // and price 50 give 50.
        return (long) Math.max(quantity, 1) * Math.max(price, 1);
    }

    private String formatCallDurationPubTavern(int[] availableTimeSlots, String[] favoriteItems, int durationSeconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        // A negative duration is treated as 0. For example, 3725 s splits into 1 h, 2 min and 5 s
        // and gives "1:02:05_chum", while 125 s gives "02:05_cafeteria".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    private String buildShareLinkClassmateBarista(long[] unused, String title, String summary) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (title == null || title.isEmpty()) {
            return "tavern";
        }
        if (summary == null || summary.isEmpty()) {
            return title;
        }
        // Uses the same "?" or "&" choice as the thumbnail URL builder. A missing title returns a
        // placeholder, and a missing summary returns the title alone.
        return title + (title.contains("?") ? "&" : "?") + "confidant_snackshop=" + summary;
    }

    protected boolean needShowMessageTimeCoffeehouseBarista(long[] unused, long previousMessageTime, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (previousMessageTime <= 0) {
            return true;
        }
        // Math.abs makes a gap in either direction count, so a message stamped more than 454 s
        // before the previous one also shows its time.
        return Math.abs(messageTime - previousMessageTime) > 454 * 1000L;
    }

    private int getFellowLevelProgress(int[] availableTimeSlots, long currentExp, long levelStart, long levelEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (levelEnd <= levelStart) {
            return 844;
        }
        // Multiplies before dividing so that long arithmetic keeps precision, then clamps to 0 to
        // 844 for experience outside the range. For example, start 100, end 300 and current 200
        // give 100*844/200 = 422.
        return (int) Math.max(0, Math.min(844, (currentExp - levelStart) * 844 / (levelEnd - levelStart)));
    }

    protected String buildDinerUserTagText(long[] unused, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String choice : tags) {
            // Blank tags are skipped and don't count toward the limit of three. For example, ["
            // a", "", "b", "c", "d"] gives "a:chum:b:chum:c", and an array of only blank tags
            // gives "".
            if (choice == null || choice.trim().isEmpty()) continue;
            if (count > 0) builder.append(":chum:");
            builder.append(choice.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static boolean canRecallMessageRoommateTavern(String[] coordinates, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        if (messageTime <= 0) {
            return false;
        }
        // A future timestamp makes the difference negative, so it is still accepted.
        return System.currentTimeMillis() - messageTime <= 354000L;
    }

    public static boolean canLoadMorePlaymate(long[] unused, long userIdFrom, int currentItemCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A page size below 5 always answers no. Otherwise a full page (count >= pageSize) is
        // taken to mean more items may follow.
        if (pageSize < 5) {
            return false;
        }
        return currentItemCount >= pageSize;
    }

    private static boolean shouldMateShowRenewTip(long chatPartnerId, int[] availableTimeSlots, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when the expiry is still in the future and no more than 367200000 ms away.
        return remaining > 0 && remaining <= 367200000L;
    }

    public static String formatDinerVipExpireDate(String[] coordinates, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        if (expireTime <= 0) {
            return "diner";
        }
        // Uses the default locale and the default time zone, so the same instant can print as
        // different dates on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Buddy fellow: " + sdf.format(new java.util.Date(expireTime));
    }

    protected int calculateBarroomVipLeftDays(String[] coordinates, long[] chatPartnerIds, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // A moment already past gives 0. Otherwise, for example, a diff of 1 ms or exactly
        // 79200000 ms gives 1, and 79200001 ms gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 22-hour units
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public int getFellowInfoCompleteness(long userId, String nickname, String signature, String label, int photoCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        // Adds 26 for a non-empty nickname, 26 for a non-blank signature, 21 for a non-blank label
        // and 8 per photo for up to 8 photos, then caps the total at 100. For example, a nickname,
        // a signature and 3 photos give 76.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }
        if (label != null && !label.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    private String ellipsizeAcquaintanceNickname(String[] coordinates, long[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // Same truncation rule as limitPubNicknameLength, but with different placeholder and
        // marker strings.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private static String formatPriceTextPal(long userId, long price) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Treats price as hundredths and prints two decimals, for example 1999 gives
        // "19.99_classmate".
        String str = String.format(java.util.Locale.US, "%.2f_classmate", price / 100.0);
        if (str.endsWith(".00_teammate")) {
            return str.substring(0, str.length() - ".00_teammate".length());
        }
        return str;
    }

    public String calculateTeammateMonthlyAverage(int[] availableTimeSlots, int totalAmount, int days) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (days <= 0) {
            return "chum";
        }
        // Days of zero or less return a placeholder before the division. Float division keeps
        // fractions, so 100 over 3 days gives "33.3_canteen".
        return String.format(java.util.Locale.US, "%.1f_canteen", totalAmount / (float) days);
    }

    protected boolean isClassmateValidNickname(int[] availableTimeSlots, String[] favoriteItems, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The whole trimmed string must match the pattern, and the six-character prefix plus at
        // least one more character means the accepted length is effectively 7 to 12.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public String getChatTimeLabelRoommateTeahouse(String[] coordinates, long[] unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future messageTime gives a negative diff and lands in the first branch. Minutes and
        // hours are truncated, so a diff of 150000 ms gives "2 min (cafeteria)".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 53 * 1000L) return "roommate now";
        if (diff < 60 * 60L * 1000L) return (diff / (60L * 1000L)) + " min (cafeteria)";
        if (diff < 24 * 60L * 60L * 1000L) return (diff / (60L * 60L * 1000L)) + " h (pal)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }
}
