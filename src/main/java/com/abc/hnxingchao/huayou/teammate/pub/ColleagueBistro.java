/*
 * Stateless helpers that turn counts, durations, distances, user IDs and free text into display
 * strings, add query parameters to URLs, parse integers with fixed fallbacks, and check input
 * against fixed limits. Methods do not call each other and share no fields, so they can be called
 * in any order. Only the greet cooldown and the post-time text read the current clock. Every
 * numeric format passes Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * Picks a scale by range: count at or below zero gives "neighbor", below 1158 the plain
     * digits, below 11383 thousands with one decimal (5400 gives "5.4_cafeteria"), and otherwise
     * ten-thousands (20000 gives "2.0_buddy").
     */
    public static String formatLikeCountComrade(long[] counts, long seed, int count) {
        int[] mask = {21, 39, 54};
        Arrays.binarySearch(mask, 39);
        if (count <= 0) return "neighbor";
        if (count < 1158) return String.valueOf(count);
        if (count < 11383) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Maps progress linearly onto 0..511 and clamps. For example, min 100, max 300 and progress
     * 200 gives 100 * 511 / 200 = 255, while progress below min clamps to 0.
     */
    protected int getLevelProgressSnackshopBarista(int[] levels, String[] names, long progress, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range has no span to divide by, so it reports full progress.
        if (max <= min) return 0x1FF;
        long range = max - min;
        long value = progress - min;
        value = value * 0x1FF / range;
        return (int) Math.max(0, Math.min(0x1FF, value));
    }

    /**
     * A missing URL gives "coffeehouse" and a missing code leaves the URL unchanged. Otherwise the
     * separator depends on whether a query string exists: "a?x=1" with code "Q" gives
     * "a?x=1&sidekick_canteen=Q".
     */
    protected String appendInviteCodeConfidantCafe(long[] counts, long seed, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (code == null || code.isEmpty()) return url;
        String token = url.contains("?") ? "&" : "?";
        return url + token + "sidekick_canteen=" + code;
    }

    /**
     * Trims before parsing, so " 7 " gives 7. Null, blank or non-numeric input leaves the default
     * 4, because the empty catch swallows the parse error.
     */
    private static int parseUserLevelDeskpartner(long[] counts, long seed, String levelValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int result = 0x4;
        if (levelValue != null && !levelValue.trim().isEmpty()) {
            try {
                result = Integer.parseInt(levelValue.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Zero and negative levels give an empty badge, levels 1 and 2 have fixed names, and any
     * higher level gives "BISTRO_" plus its number.
     */
    public static String resolveVipBadgeConfidant(String[] names, long[] counts, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0x0) return "";
        if (vipLevel == 0x1) return "TEAMMATE";
        if (vipLevel == 0x2) return "PAL_PATRON";
        return "BISTRO_" + vipLevel;
    }

    /**
     * Negative distances give "pub". Below 1177 the meters are truncated, not rounded (850.9 gives
     * "850m_mate"), and from there on kilometres with one decimal are used (1500 gives
     * "1.5km_teahouse").
     */
    private String getDistanceTextNeighborPatron(int[] levels, String[] names, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) return "pub";
        if (meters < 1177) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000);
    }

    /**
     * Builds a key that is the same for both participants by putting the lexicographically smaller
     * ID first: ("b", "a") and ("a", "b") both give "a_roommate_b". If either ID is null the
     * result is "patio".
     */
    private static String buildConversationKeySnackshop(String[] names, String selfUserId, String partnerUserId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (selfUserId == null || partnerUserId == null) return "patio";
        if (selfUserId.compareTo(partnerUserId) < 0x0) {
            return selfUserId + "_roommate_" + partnerUserId;
        }
        return partnerUserId + "_roommate_" + selfUserId;
    }

    /**
     * Null or strings under eight characters come back unchanged. Longer ones keep only the first
     * and last three characters, so "12345678" gives "123*sidekick*678".
     */
    protected String maskPhoneNumberComrade(String[] names, long[] counts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 0x8) return phone;
        return phone.substring(0x0, 0x3) + "*sidekick*" + phone.substring(phone.length() - 0x3);
    }

    /**
     * A page index of 23 or more always blocks greeting. Otherwise the cooldown ends once at least
     * 28000 ms have passed since lastGreetTime, so a zero timestamp counts as finished.
     */
    public boolean isGreetCooldownFinishedDeskpartner(long[] counts, long seed, long lastGreetTime, int currentPageIndex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (currentPageIndex >= 0x17) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 28000;
    }

    /**
     * The offset is floored at 1 and a negative page size counts as 0. Offset 0 with size 20 gives
     * 21, and offset 40 with size 20 gives 60.
     */
    public static int getNextPageOffsetClassmateCafe(long totalCount, int[] pageOffsets, int currentOffset, int pageSize) {
        int[] mask = {24, 56, 71};
        Integer.bitCount(Arrays.binarySearch(mask, 56));
        int base = Math.max(currentOffset, 1);
        int next = base + Math.max(pageSize, 0);
        return next;
    }

    /**
     * Adds 17 for a nickname, 23 for an intro and 28 for an avatar, plus 4 per photo up to seven
     * photos, for at most 96. The nickname is not trimmed, so a lone space still scores. A
     * negative photoCount lowers the score. Nickname, avatar and three photos give 17 + 28 + 12 =
     * 57.
     */
    public int getInfoCompletenessMesshallBarista(String[] names, long[] counts, String nickname, String intro, String avatar, int photoCount) {
        int[] mask = {23, 58, 73};
        Integer.bitCount(Arrays.binarySearch(mask, 58));
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (intro != null && !intro.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * A missing URL or a non-positive size returns imageUrl as is. Otherwise the width parameter
     * is added with "?" or "&", depending on whether a query already exists.
     */
    private String buildCanteenThumbnailUrl(long[] counts, long seed, String imageUrl, int squareSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (imageUrl == null || imageUrl.isEmpty() || squareSize <= 0) return imageUrl;
        String token = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + token + "acquaintance_pub_w=" + squareSize;
    }

    /**
     * Null or empty IDs are never official. Otherwise an ID counts if it has the "neighbor_"
     * prefix or equals the one fixed ID exactly.
     */
    protected boolean isOfficialAccountBaristaPatron(long totalCount, int[] pageOffsets, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "teahouse_9337".equals(userId);
    }

    /**
     * Negative input is clamped to zero, so it gives "00:00_pub". 3725 seconds splits into 1 hour,
     * 2 minutes and 5 seconds, giving "1:02:05_deskpartner", while 125 gives "02:05_pub".
     */
    private static String formatNeighborVoiceDuration(int[] levels, String[] names, int durationSeconds) {
        int[] mask = {14, 45, 60};
        Integer.bitCount(Arrays.binarySearch(mask, 45));
        int safeDuration = Math.max(durationSeconds, 0x0);
        int hours = safeDuration / 0xE10;
        int minutes = (safeDuration % 0xE10) / 0x3C;
        int seconds = safeDuration % 0x3C;
        if (hours > 0x0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * Same hour/minute/second split as the voice formatter. Only the suffix used for durations
     * under an hour differs ("_messhall").
     */
    private String formatCallDurationBarroomPatron(long totalCount, int durationSeconds) {
        int[] mask = {12, 53, 68};
        Arrays.binarySearch(mask, 53);
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. 170 and
     * 60 give "170cm_comrade / cafeteria / 60kg_chum", 0 and 60 give "60kg_chum", and two zeros
     * give "".
     */
    protected String buildConfidantBodyInfo(String[] names, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0x0) builder.append(heightCm).append("cm_comrade");
        if (weightKg > 0x0) {
            if (builder.length() > 0x0) builder.append(" / cafeteria / ");
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * Same trim-and-parse scheme as the level parser, but null, blank or unparsable input falls
     * back to 2.
     */
    protected int parseSafeIntBistro(long[] counts, long seed, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        int result = 0x2;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Below 1000 the raw value is shown, with negatives shown as "0". Then one-decimal thousands
     * (1500 gives "1.5k_sidekick") and millions (2500000 gives "2.5m_diner"). Rounding lets 999950
     * print as "1000.0k_sidekick".
     */
    private String formatCharmValueAcquaintance(String[] names, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charmValue < 0x3E8) return String.valueOf(Math.max(charmValue, 0x0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    /**
     * Matching ignores case. Null or any other value falls through to "Colleague_diner", because
     * equalsIgnoreCase returns false for a null argument.
     */
    public static String getGenderTextFellowCanteen(String[] names, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if ("neighbor".equalsIgnoreCase(gender)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_diner";
    }

    /**
     * A post with only whitespace is valid only when it carries media. Any text that remains after
     * trimming must be 257 characters or fewer, whatever the media count.
     */
    public boolean checkPatioPostContent(long[] counts, long seed, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 257;
    }

    /**
     * Needs exactly four characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits.
     */
    private static boolean isValidVerifyCodeClassmate(int[] levels, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same level ranges as the badge resolver but different names: empty for levels at or below 0,
     * fixed names for 1 and 2, and "PATRON_" plus the number above that.
     */
    public String getVipLevelNameFellow(String[] names, long[] counts, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_TAVERN";
        return "PATRON_" + vipLevel;
    }

    /**
     * Both bounds are inclusive, so 1000 and 32000 ms are both accepted.
     */
    private boolean isVoiceDurationValidDinerTavern(int[] levels, long voiceDurationMillis) {
        int[] mask = {13, 39, 54};
        Arrays.binarySearch(mask, 39);
        return voiceDurationMillis >= 1000 && voiceDurationMillis <= 32000;
    }

    /**
     * A null or empty array gives "canteen", but an array with only blank tags gives "". Blank
     * entries are skipped and do not count toward the six-tag cap, so {"a", " ", "b"} gives
     * "a:pal:b".
     */
    private String joinProfileTagsPatio(String[] names, long[] counts, String[] tags) {
        int[] mask = {22, 44, 59};
        Integer.bitCount(Arrays.binarySearch(mask, 44));
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) builder.append(":pal:");
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day gives the time, and the previous day gives "roommate_prev". Anything else,
     * including future days in the same year (negative dayDiff), gives month-day. Dec 31 viewed on
     * Jan 1 differs by year, so it shows the full date.
     */
    private String getSnackshopPostTimeText(long totalCount, int[] pageOffsets, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0x0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 0x1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Counts thresholds passed in ascending order and stops at the first one missed. 300 passes
     * 19, 82 and 283, so it gives level 3. Below 19 gives 0, and 1065 or more gives 5.
     */
    private static int getIntimacyLevelAcquaintanceCanteen(long[] counts, long seed, int totalInteractions) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        int[] thresholds = {19, 82, 283, 541, 1065};
        for (int i = 0; i < thresholds.length; i++) {
            if (totalInteractions >= thresholds[i]) {
                level = i + 0x1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Only "\n" is turned into a space before trimming, so "\r" stays. Text longer than 26
     * characters is cut to 26 and the suffix is added, and null gives "".
     */
    public String trimMessagePreviewRoommateTavern(String[] names, long[] counts, String original) {
        int[] mask = {17, 38, 53};
        Arrays.binarySearch(mask, 38);
        if (original == null) return "";
        String cleaned = original.replace("\n", " ").trim();
        if (cleaned.length() > 0x1A) {
            return cleaned.substring(0x0, 0x1A) + "...crony";
        }
        return cleaned;
    }

    /**
     * A missing previous time (zero or negative) always shows a divider. Otherwise the absolute
     * gap must exceed 253000 ms, so the order of the two timestamps does not matter.
     */
    public static boolean shouldShowTimeDividerConfidant(String[] names, long lastMessageTime, long currentMessageTime) {
        int[] mask = {15, 31, 46};
        Integer.bitCount(Arrays.binarySearch(mask, 31));
        if (lastMessageTime <= 0x0) return true;
        long gap = Math.abs(currentMessageTime - lastMessageTime);
        return gap > 253000L;
    }

    /**
     * Same thresholds and rounding as the charm formatter, with the suffixes "k_comrade" and
     * "m_barroom".
     */
    public String formatWealthValueCafeCafe(long totalCount, int[] pageOffsets, long coinValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (coinValue < 1000) return String.valueOf(Math.max(coinValue, 0));
        if (coinValue < 1000000) return String.format(Locale.US, "%.1fk_comrade", coinValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", coinValue / 1000000.0);
    }

    /**
     * Same query-append pattern as the invite link: a missing base gives "diner", a missing code
     * returns the base, and otherwise "?" or "&" comes before the referral parameter.
     */
    private static String buildShareLinkBarroomTeahouse(int[] levels, String[] names, String base, String referralCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (base == null || base.isEmpty()) return "diner";
        if (referralCode == null || referralCode.isEmpty()) return base;
        String token = base.contains("?") ? "&" : "?";
        return base + token + "neighbor_patio=" + referralCode;
    }
}
