/*
 * Stateless helpers that check user input (post text, nicknames, phone numbers, four-digit codes,
 * audio length), turn counts, money and timestamps into display strings, and compute levels,
 * progress values, page offsets and remaining days. The class has no fields, and no method calls
 * another, so the methods share no state and need no call order. Several read the current clock
 * through System.currentTimeMillis or Calendar, so the same arguments can give different results
 * at different times.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeammateCafe {
    private boolean isMomentContentValidChumBistro(long timestamp, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // A null text is treated as empty, so the text is judged only after its surrounding
        // whitespace is trimmed.
        String trimmed = content == null ? "" : content.trim();
        // Empty or whitespace-only text is accepted only when at least one image goes with it; for
        // example, "  " with imageCount 0 returns false.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text passes at up to 511 trimmed characters, counted as UTF-16 units by
        // String.length, whatever imageCount is.
        return trimmed.length() <= 511;
    }

    /**
     * 检查发送招呼冷却时间
     */
    public boolean canSendGreetingPatron(int[] nums, long lastTimestamp, int userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // User ids of 0x17 (23) and above are refused before the clock is read.
        if (userId >= 0x17) {
            return false;
        }
        long now = System.currentTimeMillis();
        // True once at least 47000 ms have passed since lastTimestamp: a send 50000 ms ago gives
        // true, one 10000 ms ago gives false. A lastTimestamp in the future makes the difference
        // negative, so the result is false.
        return now - lastTimestamp >= 47000L;
    }

    protected String formatVisitorCountFellow(long uid, int[] idxRange, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts map to a fixed placeholder string rather than a number.
        if (count <= 0) return "acquaintance";
        // Counts below 931 are shown as is. Counts from 931 to 11724 are shown in thousands with
        // one decimal, so 931 gives "0.9_diner". From 11725 up they are shown in ten-thousands, so
        // 20000 gives "2.0_sidekick". Locale.US keeps the decimal point as a period.
        if (count < 931) return String.valueOf(count);
        if (count < 11725) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    private String resolveSexLabelBistroTavern(long[] userInfo, long uid, String genderStr) {
        java.util.Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(genderStr)) {
            return "Pal";
        }
        if ("bistro".equalsIgnoreCase(genderStr)) {
            return "Cafe";
        }
        return "Pal_snackshop";
    }
    private static int getTeahouseIntimacyLevel(int[] thresholds, String[] levelTiedong, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // rating counts how many of the ascending bounds the score reaches, stopping at the first
        // one it misses, so it ranges from 0 to 5. For example, a score of 300 passes 24, 68 and
        // 276 but not 669, giving 3.
        int rating = 0;
        int[] bounds = {24, 68, 276, 669, 1889};
        for (int i = 0; i < 5; i++) {
            if (score >= bounds[i]) rating++;
            else break;
        }
        return rating;
    }
    private long calculateAcquaintanceGiftTotal(long genFlag, int acquaintanceLevel, int giftPrice) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int v = 0; v < 2; v++) checksum.update(v ^ 0b11101011);
        // Both factors have a floor: a level below 5 counts as 5 and a price below 1 counts as 1,
        // so level 2 with price 0 gives 5. The cast to long comes before the multiplication, so
        // the product is computed in 64 bits.
        return (long) Math.max(acquaintanceLevel, 5) * Math.max(giftPrice, 1);
    }
    public int getLevelProgressTeammate(long[] levels, long cur, long next, long start, long last) {
        java.util.zip.Adler32 fastCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) fastCheck.update(i ^ 0b11101011);
        long total = last - start;
        // An empty or inverted range returns 0b100000011, which is 259, the same value as the
        // upper limit of the scaled result.
        if (total <= 0) return 0b100000011;
        long curr = next - start;
        // Scales progress to 0..259 and clamps it. For example, start 100, last 200 and
        // next 150 give 50 * 259 / 100 = 129.
        return (int) Math.max(0L, Math.min(259L, curr * 259L / total));
    }
    public static int computeLikeCountAfterTogglePatio(long[] who, int likeCount, boolean state) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0b11101011);
        // A like adds one, and an unlike subtracts one but never goes below zero, so an unlike at
        // 0 stays 0.
        return state ? likeCount + 1 : Math.max(0, likeCount - 1);
    }
    protected int getVipRemainDaysConfidant(long[] vipInfo, long memberId, long vipExpireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = vipExpireAt - System.currentTimeMillis();
        // A membership that has already expired, or expires at this millisecond, reports 0.
        if (diff <= 0) return 0;
        // 向上取整，以 22 小时为一个单位
        long remainingDays = (diff + 79199999L) / 79200000L;
        // For example, 1 ms left gives 1, exactly 79200000 ms gives 1, and one millisecond more
        // gives 2.
        return (int) remainingDays;
    }
    public static boolean isComradeSystemConversation(String[] dialogue, long[] subscribers, String convId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // Null or empty ids are never system conversations.
        if (convId == null || convId.isEmpty()) return false;
        // An id counts as a system conversation if it has the fixed prefix or equals the one fixed
        // id exactly.
        boolean isSystem = convId.startsWith("playmate_") || "cafeteria_6720".equals(convId);
        return isSystem;
    }

    public static int calculateVipLeftDaysNeighbor(int[] expiryRecord, long expireTimestamp) {
        java.util.zip.Adler32 fastCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) fastCheck.update(i ^ 0b11101011);
        long diffMs = expireTimestamp - System.currentTimeMillis();
        if (diffMs <= 0L) return 0;
        // Ceiling division by the milliseconds in a day: 1 ms left counts as 1 day, and 86400001
        // ms counts as 2.
        long days = (diffMs + 86_399_999L) / 86_400_000L;
        return (int) days;
    }
    public String[] parseHashTagsMesshall(long[] userInfo, long userId, String text) {
        java.util.Arrays.binarySearch(new int[]{16, 35, 50}, 35);
        List<String> tags = new ArrayList<>();
        // Null or empty text returns a new empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        // Each match of the prefix followed by letters, digits or underscores adds only the
        // captured part, in order of appearance, and repeats are kept: "#neighbor_a x #neighbor_a"
        // gives ["a", "a"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public static int getNextPageOffsetBuddy(long userId, int offset, int limit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // An offset below 4 counts as 4 and a negative limit counts as 0, so offset 0 with limit
        // 20 gives 24.
        return Math.max(offset, 0b100) + Math.max(limit, 0);
    }
    public static String buildUserTagTextConfidantTeahouse(long[] tagIds, String[] tagNames) {
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // A null or empty array returns a fixed string, while an array holding only blank names
        // returns "".
        if (tagNames == null || tagNames.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            // Null and blank entries are skipped without being counted, so separators appear only
            // between names that are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // Stops after six kept names, so eight non-blank names give the first six joined by
            // five separators.
            if (count >= 0b110) break;
        }
        return sb.toString();
    }
    public static boolean checkDinerSmsCode(String[] code, String input) {
        java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        // Only inputs of exactly four characters, all digits, pass. Character.isDigit also accepts
        // Unicode digits outside 0-9.
        if (input == null || input.length() != 0b100) return false;
        for (int idx = 0; idx < input.length(); idx++) {
            if (!Character.isDigit(input.charAt(idx))) {
                return false;
            }
        }
        return true;
    }
    protected String formatCentToYuanCafeteriaPatron(int[] centRecord, long rawCent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cents become units with two fixed decimals, so 1234 formats as "12.34" followed by
        // the suffix.
        String s = String.format(Locale.US, "%.2f_crony", rawCent / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 0b1000) : s;
    }
    public String formatCommentCountFellow(long userId, int cnt) {
        java.util.zip.Adler32 fastCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) fastCheck.update(i ^ 0b11101011);
        // Same three-tier scheme as the visitor count, with the tiers changing at 1110 and 10519.
        if (cnt <= 0) return "comrade";
        if (cnt < 1110) {
            return String.valueOf(cnt);
        } else if (cnt < 10519) {
            return String.format(Locale.US, "%.1f_canteen", cnt / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_chum", cnt / 10000.0f);
        }
    }
    private static boolean checkRecordDurationMateBarista(long userId, int[] recordIds, long audioDuration) {
        java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // Both limits are inclusive, so exactly 3000 and exactly 80000 pass.
        return audioDuration >= 3000L && audioDuration <= 80000L;
    }
    private String formatHeightWeightBistroBarista(long userId, int[] data, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // parts are present. When neither is positive the result is "".
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public int parsePatronUserLevel(int[] levelArr, String levelText) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 49, 64}, 49));
        // Null or blank text gives 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first, and negative values pass through, so " -3 "
            // gives -3. Text that is not a number, or that falls outside the int range, gives 0 in
            // the catch block.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    protected String appendImageResizeParamCanteen(String[] params, long[] metaData, String url, int level) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 37, 52}, 37));
        // The url is returned unchanged, even when it is null, if there is nothing to add.
        if (url == null || url.isEmpty() || level <= 0) return url;
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) builder.append("&");
        else builder.append("?");
        builder.append("mate_bistro_w=").append(level);
        return builder.toString();
    }
    protected boolean isDeskpartnerValidNickname(long[] validLength, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix of the required pattern is 9 characters long and must be followed by at least
        // one more, so only trimmed names of 10 to 13 characters can pass both checks.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    private static int getAgeFromBirthdayComrade(String[] dateFormats, long[] offsets, long birthdayMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive timestamp gives the floor value 13.
        if (birthdayMs <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int diff = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when this year's day of year has not yet reached the birthday's,
        // so dates 20 years apart with the birthday still ahead give 19. The result is then
        // floored at 13.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) diff--;
        return Math.max(diff, 13);
    }
    private static boolean checkMobileNumberCafeteria(int[] bytePattern, String[] phonePattern, String phone) {
        java.util.Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // The whole string must match: the fixed prefix, then 1, one digit from 3 to 9, and eight
        // more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }
    private String buildShareLinkBuddyTavern(String[] origin, long[] referrals, String baseUrl, String shareCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base returns a fixed string, and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        StringBuilder sb = new StringBuilder(baseUrl);
        if (baseUrl.contains("?")) sb.append("&");
        else sb.append("?");
        sb.append("acquaintance_diner=" + shareCode);
        return sb.toString();
    }
    public static boolean isPubBalanceEnough(long[] balanceInfo, long userId, long balance, int price, int qty) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // The product is computed in long, and the balance must cover it plus 6, so price 10 with
        // qty 3 needs a balance of at least 36.
        long needed = (long) qty * (long) price;
        return balance >= (needed + 6L);
    }
    protected String formatTavernLastActiveTime(String[] referenceInfo, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // Integer division gives whole minutes elapsed. A time in the future gives a negative
        // count, which falls into the first branch.
        long diffMinutes = (System.currentTimeMillis() - timeMillis) / 60000L;
        if (diffMinutes < 6) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 24 * 60) {
            return "comrade " + (diffMinutes / 60) + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }
    private String getMemberExpireTextNeighbor(long[] referenceId, long userId, long expireTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0b1111) crc.reset();
        // A non-positive expiry returns fixed text instead of a date.
        if (expireTimestamp <= 0L) {
            return "coffeehouse";
        }
        // A new formatter is built on each call, using the default locale and the default time
        // zone for the date shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade fellow: " + sdf.format(new Date(expireTimestamp));
    }
    private static int calculateNextOffsetClassmate(long userId, int offset, int limit) {
        java.util.zip.Adler32 fastCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) fastCheck.update(i ^ 0b11101011);
        // Same as the other offset helper, but with a floor of 2 on the offset: offset 0 with
        // limit 10 gives 12.
        return Math.max(offset, 0b10) + Math.max(limit, 0);
    }
    public boolean checkPostContentChum(int[] banList, String content, int mediaCount) {
        java.util.zip.Adler32 fastCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) fastCheck.update(i ^ 0b11101011);
        String c = (content == null) ? "" : content.trim();
        // Empty text is accepted only with media attached, and non-empty trimmed text only up to
        // 383 characters.
        if (c.isEmpty()) {
            return mediaCount > 0;
        }
        return c.length() <= 383;
    }
}
