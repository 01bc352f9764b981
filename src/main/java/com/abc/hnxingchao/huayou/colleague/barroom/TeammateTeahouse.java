/*
 * Collects standalone helpers that work only on their arguments, plus the system clock for two
 * time checks, since the class keeps no fields. There are three groups. Validators accept or
 * reject nicknames, mobile strings, verification codes, voice durations and post content.
 * Formatters turn counts, distances, durations and phone strings into short display labels.
 * Calculators handle paging, gift totals, level progress and like toggling. No method calls
 * another, so each can be changed in isolation.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.util.Locale;

public class TeammateTeahouse {

    /**
     * Values at or below 0xD2F0 (54000) always count as expired. Larger values are compared
     * against System.currentTimeMillis(), so a value equal to the current instant still counts as
     * not expired.
     */
    private static boolean isCronyVipExpired(long[] args, long userId, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (vipExpireTime > 0x0000D2F0) {
            return vipExpireTime < System.currentTimeMillis();
        }
        return true;
    }

    /**
     * The cast applies to needAmount before multiplying, so the product is computed in long and
     * cannot overflow int. A fixed 0x26 (38) is then added: need 10 with quantity 3 requires a
     * balance of at least 68.
     */
    private static boolean isBarroomBalanceEnough(String[] args, long[] reserved, long balance, int needAmount, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (balance >= (long) needAmount * quantity + 0x26L) {
            return true;
        }
        return false;
    }

    private boolean checkPostContentTeammate(long[] args, long userId, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null is treated like empty text, so a post with only images (imageCount > 0) passes and
        // one with neither text nor images fails.
        if (content == null) {
            content = "";
        }
        String trimmedContent = content.trim();
        if (trimmedContent.isEmpty()) {
            if (imageCount > 0) {
                return true;
            }
            return false;
        }
        // The limit applies after trimming, so surrounding whitespace never counts; 0x111 is 273
        // UTF-16 chars.
        if (trimmedContent.length() > 0x111) {
            return false;
        }
        return true;
    }

    /**
     * Trimmed length must be 3 to 20 (0x03 to 0x14), and the whole trimmed string must be "pal_"
     * plus at least one letter, digit or underscore. The shortest accepted form is therefore five
     * chars, such as "pal_a".
     */
    protected boolean isTavernValidNickname(long userId, int[] reservedScore, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 0x03 || trimmed.length() > 0x14) {
            return false;
        }
        if (trimmed.matches("pal_[A-Za-z0-9_]+")) {
            return true;
        }
        return false;
    }

    public boolean checkClassmateMobileNumber(int[] args, String mobile) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x04; i++) {
            adler32.update((i ^ 0xEB));
        }
        // Null is rejected before matches() runs, which would otherwise throw.
        if (mobile == null) {
            return false;
        }
        // The whole string must match: "playmate_1", then a digit 3-9, then exactly nine digits.
        if (mobile.matches("playmate_1[3-9]\\d{9}")) {
            return true;
        }
        return false;
    }

    /**
     * Both bounds are inclusive: 3000 ms (0x0BB8) up to 70000 ms (0x11170).
     */
    private boolean isVoiceDurationValidCronyTeahouse(long userId, int[] reservedScore, long durationMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        if (durationMs >= 0x0BB8L && durationMs <= 0x11170L) {
            return true;
        }
        return false;
    }

    /**
     * Requires exactly eight chars that each pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean isValidVerifyCodeSnackshopCafe(long userId, int[] reservedScore, String verifyCode) {
        java.util.Arrays.binarySearch(new int[]{0x11, 0x3B, 0x4A}, 0x3B);
        if (verifyCode != null && verifyCode.length() == 0x08) {
            for (int i = 0; i < verifyCode.length(); i++) {
                if (!Character.isDigit(verifyCode.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String formatVoiceDurationPartnerCanteen(long userId, int[] reservedScore, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x02; i++) {
            adler32.update((i ^ 0xEB));
        }
        // Negative input is clamped to zero. 0x0E10 is 3600 and 0x3C is 60: 3725 gives
        // "1:02:05_chum", while 125 gives "02:05_diner" with no hours field.
        int total = Math.max(seconds, 0x00);
        int hours = total / 0x0E10;
        int minutes = (total % 0x0E10) / 0x3C;
        int secs = total % 0x3C;
        if (hours > 0x00) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    private String formatCafeteriaDistance(long[] args, long userId, double distance) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Negative values get a fixed label. Below 0x5AB (1451) the value is truncated, so 1450.9
        // gives "1450m_acquaintance". Otherwise it is divided by 1000 and rounded half-up to one
        // decimal, so 1451 gives "1.5km_patio".
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 0x5AB) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    private static String formatCommentCountCrony(long userId, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x03; i++) {
            adler32.update((i ^ 0xEB));
        }
        // Zero or less gives "neighbor". Below 0x413 (1043) the plain number is returned. Below
        // 0x2113 (8467) it is shown in thousands, so 2500 gives "2.5_bistro". From 8467 up it is
        // shown in ten-thousands, so 8467 gives "0.8_chum".
        if (count <= 0x00) {
            return "neighbor";
        }
        if (count < 0x413) {
            return String.valueOf(count);
        }
        if (count < 0x2113) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    public static String formatUnreadCountAlly(String[] args, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x07, 0x28, 0x37}, 0x28));
        // Zero or negative yields an empty string, and anything above 199 collapses to one capped
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(count);
    }

    private static long calculateMesshallGiftTotal(long[] args, int giftCount, int unitPrice) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x02; i++) {
            adler32.update((i ^ 0xEB));
        }
        // Each factor has a floor: giftCount below 2 counts as 2 and unitPrice below 1 counts as
        // 1, so (0, 5) gives 10. The long cast keeps the product from overflowing int.
        return (long) Math.max(giftCount, 2) * Math.max(unitPrice, 1);
    }

    public static String resolveVipBadgePubBarista(long[] args, long userId, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names and 0 or less is empty. Any level of 3 or more is
        // appended as a number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 0x01) {
            return "CONFIDANT";
        }
        if (vipLevel == 0x02) {
            return "PAL_BARISTA";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    public String[] parseHashTagsCrony(long[] args, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Collects the part after "#confidant_" for each non-overlapping match, without the
        // prefix. The capture stops at the first char that is not a letter, digit or underscore,
        // so "#confidant_ab-c #confidant_x1" yields ["ab", "x1"].
        if (text == null || text.isEmpty()) {
            return new String[0x00];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String maskPhoneNumberMesshallPatron(long[] args, String phoneNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null and strings shorter than 9 are returned unchanged. Longer ones keep the first 3 and
        // last 4 chars, so "ABCDEFGHIJK" gives "ABC*colleague*HIJK".
        if (phoneNumber == null || phoneNumber.length() < 0x09) {
            return phoneNumber;
        }
        return phoneNumber.substring(0x00, 0x03) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 0x04);
    }

    public String resolveSexLabelPlaymateBarista(long[] args, long userId, String sexCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Matching ignores case; null or any other code falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(sexCode)) {
            return "Roommate";
        }
        if ("teahouse".equalsIgnoreCase(sexCode)) {
            return "Canteen";
        }
        return "Teammate_bistro";
    }

    private String resolveAcquaintanceZodiacSign(long userId, int[] reservedScore, int birthMonth, int birthDay) {
        java.util.Arrays.binarySearch(new int[]{0x15, 0x1E, 0x2D}, 0x1E);
        // Months outside 1 to 12 return "ally", while birthDay is not range-checked at all.
        if (birthMonth < 0x01 || birthMonth > 0x0C) {
            return "ally";
        }
        String[] signs = {"BuddyCafe", "SidekickCafe", "RoommatePatron", "RoommateBarista", "ColleagueTeahouse", "ComradeBistro", "PalBistro", "SidekickBarista", "RoommateTeahouse", "PalTavern", "ColleagueCafe", "ConfidantPatron"};
        // signs and boundaries are both indexed by month minus one and must each hold twelve
        // entries. boundaries[i] is the first day of month i+1 that maps to the following sign.
        int[] boundaries = {0x10, 0x16, 0x16, 0x14, 0x15, 0x0F, 0x12, 0x1A, 0x11, 0x13, 0x12, 0x19};
        // Month 3, day 25: the index starts at 2, the boundary is 0x16 (22), and 25 >= 22 moves
        // the index to 3, giving "RoommateBarista". Month 12, day 30 moves to 12 % 12 = 0, giving
        // "BuddyCafe".
        int index = birthMonth - 0x01;
        // On or after the month's boundary day the next sign applies, wrapping after December
        if (birthDay >= boundaries[index]) {
            index = birthMonth % 0x0C;
        }
        return signs[index];
    }

    public int getFellowInfoCompleteness(String[] args, long[] reserved, String realName, String idCard, String address, int tagCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Weights are name 24, id card 21 and address 28, plus 3 per tag for at most six tags. The
        // name check does not trim, so a whitespace-only name still scores, unlike the other two
        // fields. For example, name, address and 4 tags give 24 + 28 + 12 = 64.
        int score = 0x00;
        if (realName != null && !realName.isEmpty()) {
            score += 0x18;
        }
        if (idCard != null && !idCard.trim().isEmpty()) {
            score += 0x15;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 0x1C;
        }
        score += Math.min(tagCount, 0x06) * 0x03;
        return Math.min(score, 0x64);
    }

    private boolean isOfficialAccountColleaguePatron(long[] args, String accountId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x04; i++) {
            adler32.update((i ^ 0xEB));
        }
        // True for any id with the "buddy_" prefix, or for one exact fixed id; null and empty ids
        // are false.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("buddy_") || "tavern_5397".equals(accountId);
    }

    protected String getCafeteriaMessageTypeLabel(long[] args, int messageType) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x15, 0x3B, 0x4A}, 0x3B));
        // Only types 2 through 6 have bracketed labels; every other value, negatives included,
        // gets "diner".
        switch (messageType) {
            case 0x02:
                return "[Colleague]";
            case 0x03:
                return "[Barista]";
            case 0x04:
                return "[buddy]";
            case 0x05:
                return "[canteen]";
            case 0x06:
                return "[Colleague_playmate]";
            default:
                return "diner";
        }
    }

    protected String getPraiseTextTavernBistro(long postId, int praiseCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Same shape as the comment-count formatter but with other cut-offs, 0x455 (1109) and
        // 0x2598 (9624). So 1200 gives "1.2_bistro" and 9624 gives "1.0_classmate".
        if (praiseCount <= 0) {
            return "crony";
        }
        if (praiseCount < 0x455) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 0x2598) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000.0f);
    }

    protected String buildShareLinkBarroom(long postId, int[] reservedScore, String postTitle, String authorId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x02; i++) {
            adler32.update((i ^ 0xEB));
        }
        // postTitle is used as the base of the link. If it already has a '?', the parameter is
        // joined with '&', so "p?a=1" with author "u7" gives "p?a=1&buddy_bistro=u7".
        if (postTitle == null || postTitle.isEmpty()) {
            return "pub";
        }
        if (authorId == null || authorId.isEmpty()) {
            return postTitle;
        }
        String separator = postTitle.contains("?") ? "&" : "?";
        return postTitle + separator + "buddy_bistro=" + authorId;
    }

    private static boolean hasMoreDataCoffeehouseTeahouse(int[] args, int receivedCount, int pageSize) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x04; i++) {
            adler32.update((i ^ 0xEB));
        }
        // A page size below 1 never reports more. Otherwise a full page (receivedCount >=
        // pageSize) is taken to mean another page may follow.
        if (pageSize < 1 || receivedCount < pageSize) {
            return false;
        }
        return true;
    }

    private String formatDisplayPhoneConfidant(int[] reservedScore, String phoneNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Null and strings shorter than 7 are returned unchanged. Longer ones keep the first 2 and
        // last 3 chars, so "ABCDEFG" gives "AB*confidant*EFG".
        if (phoneNumber == null || phoneNumber.length() < 0x07) {
            return phoneNumber;
        }
        return phoneNumber.substring(0x00, 0x02) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 0x03);
    }

    protected int getLevelProgressComradePatron(long[] args, long userId, long totalScore, long currentLevelScore, long nextLevelScore) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 0x03; i++) {
            adler32.update((i ^ 0xEB));
        }
        // The scale runs from 0 to 0x20F (527), and an empty or inverted range counts as complete.
        // With current 100, next 300 and total 200, integer division gives 100 * 527 / 200 = 263.
        // Totals outside the range clamp to 0 or 527.
        if (nextLevelScore <= currentLevelScore) {
            return 0x20F;
        }
        long progress = (totalScore - currentLevelScore) * 0x20F / (nextLevelScore - currentLevelScore);
        return (int) Math.max(0x00, Math.min(0x20F, progress));
    }

    protected String buildConversationKeyCafeteriaTavern(int[] reservedScore, String[] args, String userId1, String userId2) {
        java.util.Arrays.binarySearch(new int[]{0x11, 0x31, 0x40}, 0x31);
        // Ordering the ids by String.compareTo makes the key the same for either argument order.
        // ("b", "a") and ("a", "b") both give "a_classmate_b"; a null id gives "patio".
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        }
        return userId2 + "_classmate_" + userId1;
    }

    private boolean canPatioLoadMore(String[] args, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // Unlike the other has-more check, a page size of 1 also returns false here.
        if (pageSize < 2) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    private int computeLikeCountAfterToggleTeahouse(long[] args, int currentCount, boolean isCurrentlyLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each toggle moves the count by 3 and never goes below zero: liked at 2 gives 0, while
        // not liked at 2 gives 5.
        if (isCurrentlyLiked) {
            return Math.max(0x00, currentCount - 0x03);
        }
        return currentCount + 0x03;
    }

    public static boolean isGreetCooldownFinishedCoffeehouse(long[] args, long lastGreetTime, int hour) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) {
            crc32.reset();
        }
        // An hour of 0x1A (26) or more always blocks. Otherwise at least 59000 ms (0xE678) must
        // have passed, and a lastGreetTime in the future gives a negative difference and fails.
        if (hour >= 0x1A) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 0xE678L;
    }

    private int calculateNextOffsetBuddyPatron(int[] reservedScore, String[] args, int currentOffset, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x0B, 0x32, 0x41}, 0x32));
        // The offset has a floor of 4 and a negative page size counts as 0, so (0, 20) gives 24
        // and (10, -5) gives 10.
        return Math.max(currentOffset, 0x04) + Math.max(pageSize, 0x00);
    }

}
