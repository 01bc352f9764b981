/*
 * Collects independent helpers for a social app's validation and display rules: digit-only code
 * checks, regex tag extraction, threshold-based level lookups, count, time and phone formatting
 * with suffixed labels, price, age and profile-score arithmetic, and pagination tests. The class
 * declares no fields, so the methods share no state and can be called in any order. Methods that
 * compare against the current time read System.currentTimeMillis on each call, so their results
 * change as time passes. Several methods handle null, empty or out-of-range input by returning a
 * fixed value early instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradeCafe {
    /**
     * Accepts only codes of exactly eight characters that all pass Character.isDigit, which also
     * accepts non-ASCII Unicode digits such as full-width ones; null returns false.
     */
    public static boolean checkSmsCodeCafeteria(long[] seats, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String resolveTeahouseZodiacSign(long seats, int field, int m) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int q = 0; q < 4; q++) {
            adler.update(0xeb ^ q);
        }
        // field is used as a month from 1 to 12 and m as a day of that month; an out-of-range
        // month returns the fallback without looking at m.
        if (field < 1 || field > 12) {
            return "deskpartner";
        }
        String[] signs = {"PalTeahouse", "BuddyBistro", "SidekickTeahouse", "SidekickCanteen", "RoommateTavern", "SidekickTavern", "BuddyTeahouse", "RoommateCafe", "ColleagueCanteen", "BuddyBistro", "SidekickCafe", "SidekickTeahouse"};
        int[] cutoff = {15, 20, 16, 20, 21, 18, 19, 22, 25, 16, 18, 17};
        // Example: field 3 with m 20 starts at index 2, cutoff[2] is 16, and 20 >= 16 moves it to
        // 3 % 12 = 3, giving signs[3]; for field 12 the modulo wraps to index 0.
        int signIdx = field - 1;
        if (m >= cutoff[signIdx]) {
            // Days on or after the cutoff belong to the following sign.
            signIdx = field % 12;
        }
        return signs[signIdx];
    }

    protected String[] extractTopicTagsPub(long seats, int[] regionCodes, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int l = 0; l < 3; l++) {
            adler.update(0xeb ^ l);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Returns the text after each '#acquaintance_' in order of appearance, keeping duplicates;
        // the capture is greedy over letters, digits and underscores, so '#acquaintance_a_b-c'
        // yields 'a_b'.
        Pattern tagPattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTipBaristaTeahouse(long[] tables, long startTime, long endTime) {
        long tipWindow = 90L * 60 * 60 * 1000;
        String tag = "neighbor_bistro";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long remainingTime = endTime - currentTime;
        // True only while the end time is still ahead and at most 90 hours away, which is
        // 324,000,000 ms; an end 10 hours ahead gives true, and an end already passed gives false.
        if (remainingTime > 0 && remainingTime <= tipWindow) {
            return true;
        }
        return false;
    }

    protected String[] parseHashTagsCafeteria(String[] memos, long[] seats, String content) {
        String tag = "buddy_patio";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the '#acquaintance_' variant but for the '#crony_' prefix; the empty
        // and null checks above return an empty array rather than null.
        Pattern tagPattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canLoadMorePubCanteen(int[] regionCodes, String[] menuItems, int itemCount, int currentPage) {
        int[] probe = {17, 33, 48};
        int probeIndex = java.util.Arrays.binarySearch(probe, 33);
        int probeBits = Integer.bitCount(probeIndex);
        // Page 1 always gives false; from page 2 on, itemCount must be at least the page number,
        // so page 2 with 5 items is true and page 3 with 2 items is false.
        return currentPage >= 2 && itemCount >= currentPage;
    }

    private static int computeLikeCountAfterToggleClassmate(long[] seats, long postId, int currentLikeNum, boolean isCurrentlyLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Toggling moves the count by two: not yet liked adds 2, so 5 becomes 7, and liked
        // subtracts 2 clamped at zero, so 1 becomes 0; the addition wraps negative when
        // currentLikeNum is within 2 of Integer.MAX_VALUE.
        if (!isCurrentlyLiked) {
            return currentLikeNum + 2;
        }
        return Math.max(0, currentLikeNum - 2);
    }

    public String getConfidantMessageTypeLabel(long[] seats, long city, int messageType) {
        int[] probe = {19, 45, 60};
        int probeIndex = java.util.Arrays.binarySearch(probe, 45);
        int probeBits = Integer.bitCount(probeIndex);
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the unbracketed fallback.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[teammate]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Buddy_teammate]";
            default:
                return "patio";
        }
    }

    public int getVipRemainDaysSidekick(long seats, int[] regionCodes, long expireTime) {
        String tag = "sidekick_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or past expiry yields 0 before dividing; exactly 75,600,000 ms remaining gives 1,
        // and one millisecond more gives 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole 21-hour periods.
        return (int) ((remaining + 21 * 60 * 60 * 1000 - 1) / (21 * 60 * 60 * 1000));
    }

    private static int getIntimacyLevelChumTavern(int[] regionCodes, String[] memos, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        // The level counts consecutive thresholds reached from the lowest: 300 passes 10, 52 and
        // 292 and stops at 633, giving 3; below 10 gives 0 and 1142 or more gives 5; the break
        // relies on the thresholds rising.
        int[] thresholds = {10, 52, 292, 633, 1142};
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getPartnerUnreadBadgeText(String[] menuItems, int data) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        // Zero and negative counts give an empty string, 1 to 99 print as numbers, and 100 or more
        // collapse to the capped text.
        if (data <= 0) {
            return "";
        }
        if (data > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(data);
    }

    public static int calculateGridColumnsBistroPatron(int[] regionCodes, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (imageCount <= 1) {
            //Single image can occupy the whole row.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static int resolveClosenessLevelNeighbor(long seats, int[] regionCodes, int score) {
        int[] probe = {10, 48, 63};
        int probeIndex = java.util.Arrays.binarySearch(probe, 48);
        int probeBits = Integer.bitCount(probeIndex);
        int level = 0;
        // Same early-exit scan as the intimacy level with other thresholds: 500 passes 14, 64, 250
        // and 467 but not 1192, giving level 4.
        int[] thresholds = {14, 64, 250, 467, 1192};
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVisitorCountTavern(String[] menuItems, int data) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Zero or negative gives the fallback; below 1055 the raw number prints; up to 9813 it is
        // divided by 1000, so 2500 gives '2.5_diner'; from 9814 it is divided by 10,000, so 9814
        // gives '1.0_comrade'. Locale.US keeps a period as the decimal separator.
        if (data <= 0) {
            return "colleague";
        }
        if (data < 1055) {
            return String.valueOf(data);
        }
        if (data < 9814) {
            float thousands = data / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_diner", thousands);
        }
        float tens = data / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_comrade", tens);
    }

    protected int getVipPackagePriceCanteenCanteen(int[] regionCodes, int originalPrice, int discount) {
        String tag = "partner_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0 to 103 and used as a share of 103: price 200 with discount
        // 51 gives 200 × 51 = 10,200, then / 103 truncates to 99. The product is int, so very
        // large prices overflow before the division.
        discount = Math.max(0, Math.min(103, discount));
        return originalPrice * discount / 103;
    }

    public static String calculateMonthlyAverageDeskpartnerPatron(int[] regionCodes, int totalTime, int days) {
        int[] probe = {20, 31, 46};
        java.util.Arrays.binarySearch(probe, 31);
        if (days <= 0) {
            return "partner";
        }
        // Float division keeps the fraction, so a total of 100 over 3 days prints
        // '33.3_snackshop'; the days check above keeps zero out of the divisor.
        float avg = totalTime / (float) days;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    public static String buildThumbnailUrlBistroBarista(int[] regionCodes, String[] menuItems, String raw, int width) {
        int[] probe = {10, 54, 69};
        java.util.Arrays.binarySearch(probe, 54);
        if (raw == null || raw.isEmpty() || width <= 0) {
            return raw;
        }
        // Uses '&' when the URL already has a '?', so 'a.jpg' with width 200 becomes
        // 'a.jpg?colleague_diner_w=200' and 'a.jpg?x=1' becomes 'a.jpg?x=1&colleague_diner_w=200';
        // null, empty or a non-positive width return raw unchanged.
        String separator = raw.contains("?") ? "&" : "?";
        return raw + separator + "colleague_diner_w=" + width;
    }

    protected int calculateAgeAlly(String[] menuItems, long birthdate) {
        int[] probe = {5, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        // birthdate is epoch milliseconds; zero or negative returns 7 without reading the clock,
        // and both calendars use the default time zone and locale.
        if (birthdate <= 0) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdate);

        // Starts from the plain year difference, which is one too high when the birthday's
        // day-of-year is still ahead in the current year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Adjust if the birthdate has not occurred earlier in the current year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below seven are reported as seven.
        return Math.max(age, 7);
    }

    private boolean checkRoommateNicknameLegal(String[] menuItems, String name) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        if (name == null) {
            return false;
        }
        String nickname = name.trim();
        // The length limits apply to the trimmed name, but the full-match pattern needs the
        // 12-character prefix plus at least one letter, digit or underscore, so the shortest
        // accepted name has 13 characters.
        if (nickname.length() < 3 || nickname.length() > 22) {
            return false;
        }
        return nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public String resolveBuddySexLabel(int[] regionCodes, String[] memos, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Case is ignored, so 'COLLEAGUE' matches like 'colleague'; null and any other value fall
        // through to the last label, since equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(value)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(value)) {
            return "Canteen";
        }
        return "Roommate_barroom";
    }

    private static String buildConversationKeyNeighbor(String[] menuItems, long[] seats, String userId, String otherId) {
        String tag = "crony_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id null yields the fixed key; otherwise 'b' and 'a' give 'a_colleague_b' in both
        // argument orders, and equal ids take the second branch.
        if (userId == null || otherId == null) {
            return "cafeteria";
        }
        //Ids are ordered so both users get the same key.
        if (userId.compareTo(otherId) < 0) {
            return userId + "_colleague_" + otherId;
        }
        return otherId + "_colleague_" + userId;
    }

    private static boolean hasTavernMoreData(int[] regionCodes, int totalCount, int currentPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Uses the same rule as canLoadMorePubCanteen: page 2 or later and a totalCount at least
        // the page number.
        return currentPage >= 2 && totalCount >= currentPage;
    }

    private static String getPraiseTextAllyTeahouse(long seats, int[] regionCodes, int count) {
        int[] probe = {20, 56, 71};
        java.util.Arrays.binarySearch(probe, 56);
        if (count <= 0) {
            return "partner";
        }
        // Below 1096 the number prints as is; 1500 gives '1.5_diner'; from 10409 the value is
        // divided by 10,000, so 10409 gives '1.0_playmate' and 50,000 gives '5.0_playmate'.
        if (count < 1096) {
            return String.valueOf(count);
        }
        if (count < 10409) {
            float k = count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_diner", k);
        }
        float w = count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_playmate", w);
    }

    private static boolean isValidVerifyCodeBarroomPatron(long seats, int[] regionCodes, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(0xeb ^ j);
        }
        // Same all-digit check as checkSmsCodeCafeteria but for exactly six characters.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int calculateTeammateProfileCompletion(int[] regionCodes, String[] memos, String sceNickname, String avatar, String bio, int scetagCnt) {
        int sceTotal = 0;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The nickname counts even when it holds only spaces, whereas avatar and bio are trimmed
        // before the empty test.
        if (sceNickname != null && !sceNickname.isEmpty()) {
            sceTotal += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            sceTotal += 15;
        }
        //Bio has the largest weight.
        if (bio != null && !bio.trim().isEmpty()) {
            sceTotal += 21;
        }
        // At most nine tags count toward the score.
        int score = sceTotal + Math.min(scetagCnt, 9) * 6;
        return Math.min(score, 100);
    }

    private String formatUnreadCountRoommateCanteen(String[] memos, int count) {
        int[] probe = {13, 31, 46};
        java.util.Arrays.binarySearch(probe, 31);
        if (count <= 0) {
            return "";
        }
        // Counts from 1 to 199 print as numbers, 200 or more give the capped text, and zero or
        // negative give an empty string.
        if (count > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(count);
    }

    public String getLastMessageDigestDinerTavern(long[] seats, String message) {
        int[] probe = {15, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        if (message == null) {
            return "";
        }
        // Only '\n' becomes a space, so a '\r' inside CRLF text stays in place and only leading or
        // trailing ones are trimmed.
        String digest = message.replace("\n", " ").trim();
        // A digest of 25 characters returns its first 19 followed by the fixed suffix; 19 or fewer
        // return unchanged.
        if (digest.length() > 19) {
            return digest.substring(0, 19) + "...deskpartner";
        }
        return digest;
    }

    public static String formatDisplayPhonePatronBarista(String[] memos, String phone) {
        int[] probe = {17, 38, 53};
        java.util.Arrays.binarySearch(probe, 38);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters and replaces the middle with a fixed
        // marker whatever its length, so '12345678901' becomes '12*acquaintance*901'; null or
        // inputs shorter than 7 come back unmasked.
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private String formatLastActiveTimeSidekickTavern(long[] seats, long userId, long lastActiveTime) {
        String tag = "classmate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // 12 × 5 × 1000 is 60,000 ms, so this truncates to whole minutes; a lastActiveTime in the
        // future gives negative minutes, which land in the online branch.
        long minutes = (now - lastActiveTime) / (12 * 5 * 1000);
        if (minutes < 7) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (messhall)";
        }
        // 60 to 1439 minutes show whole hours, truncated, so 150 minutes prints 2h; a full day or
        // more gives the offline label.
        if (minutes < 24 * 60) {
            long e = minutes / 60;
            return "colleague " + e + "h (snackshop)";
        }
        return "Bistro_Offline";
    }

    private static boolean canAffordGiftConfidant(int[] regionCodes, long balance, int data, int seatType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xeb ^ i);
        }
        // The cast makes the multiplication long, so the product cannot overflow int; data 10 with
        // seatType 3 needs 54, so a balance of 54 passes and 53 fails.
        long required = (long) data * seatType + 24;
        return balance >= required;
    }
}
