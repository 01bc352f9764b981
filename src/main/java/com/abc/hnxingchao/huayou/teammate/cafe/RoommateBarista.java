/*
 * Stateless helpers that turn raw numbers, strings and timestamps into short display strings, or
 * into yes/no checks against fixed limits. No method calls another or shares any field, so they
 * can be called in any order. Several methods read System.currentTimeMillis, so their results
 * depend on the moment of the call and on the caller passing epoch milliseconds. Most methods take
 * id, tag or flag arrays that their bodies never read.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields. Each result depends only on the arguments and, in some methods, the current
 * clock.
 */
public class RoommateBarista {

    private boolean shouldBaristaShowTimeDivider(int[] flags, String[] tags, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // A non-positive previous time counts as no earlier message, so a divider is always shown.
        if (previousTime <= 0L) {
            return true;
        }
        // The absolute value makes argument order irrelevant, and the limit is exclusive: a gap of
        // 400,000 returns true, while exactly 357,000 returns false.
        return Math.abs(currentTime - previousTime) > 357_000L;
    }

    public boolean checkMobileNumberDiner(long userId, int[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null phone short-circuits to false. matches needs the whole string to fit: the literal
        // prefix, then 1, a digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    private boolean canRecallMessagePatioPatron(long messageId, int[] flags, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is treated as unknown and is never recallable.
        if (sentTime <= 0L) {
            return false;
        }
        // The limit is inclusive. A send time in the future gives a negative difference and
        // passes.
        return System.currentTimeMillis() - sentTime <= 320_000L;
    }

    private static String joinProfileTagsBarroom(long id, int[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or empty array gets the placeholder. An array of blank entries falls through
        // and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting, tags are trimmed, and the loop
            // stops after the sixth kept tag. For example, {" a ", null, "b"} becomes
            // "a:fellow:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":fellow:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private String formatCallDurationTavernCafe(String[] names, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 48, 63}, 48));
        // Negative input is clamped to zero, so the result is never negative.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // The hour field appears only when hours are present: 3725 gives "1:02:05_confidant",
        // while 125 gives "02:05_messhall".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    public static String getVipLevelNamePartner(int[] ids, int level) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative levels give an empty string. Levels 3 and up fall through to "PATRON_"
        // plus the number, for example "PATRON_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "TEAMMATE_CANTEEN";
        }
        return "PATRON_" + level;
    }

    protected int getCronyVipRemainDays(long userId, int[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (remaining <= 0L) {
            return 0;
        }
        // Adding divisor minus one rounds up: 1 ms left gives 1, exactly 75,600,000 gives 1, and
        // 75,600,001 gives 2.
        return (int) ((remaining + 75_599_999L) / 75_600_000L);
    }

    private static String formatWealthValuePubBistro(long[] ids, long userId, long value) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Values below 1000 print unchanged, and negatives print as "0".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // One decimal is kept, so 12345 gives "12.3k_buddy".
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    private static String formatCommentCountBuddy(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative count returns a fixed word instead of a number.
        if (count <= 0) {
            return "crony";
        }
        if (count < 887) {
            return String.valueOf(count);
        }
        // Counts from 887 to 9102 are divided by 1000, so 887 gives "0.9_cafe". Counts from 9103
        // up are divided by 10000, so 9103 gives "0.9_mate".
        if (count < 9103) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    private static boolean isMomentContentValidMateCanteen(String[] tags, long[] ids, String content, int imageCount) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Null content is handled like empty content.
        String trimmed = content == null ? "" : content.trim();
        // Blank text is valid only when at least one image is attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text must be at most 356 characters after trimming, and the image count is
        // then ignored.
        return trimmed.length() <= 356;
    }

    private static String formatHeightWeightPartnerTeahouse(String[] tags, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out, so two non-positive values give an empty string. Inputs
        // 170 and 60 give "170cm_deskpartner / coffeehouse / 60kg_ally".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    protected String buildBodyInfoBarroom(int[] ids, String[] tags, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written, so weight alone has no
            // leading separator, for example "60kg_partner".
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }

    public static boolean shouldShowRenewTipTavernTavern(long userId, int[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        long remaining = expireTime - System.currentTimeMillis();
        // Returns true only while expiry is still in the future and at most 514,800,000 ms away.
        // An expired time returns false.
        return remaining > 0L && remaining <= 514_800_000L;
    }

    private static int getPubLevelProgress(String[] tags, long[] ids, long current, long floor, long next) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A range whose next value is not above the floor reports the full 522, which also avoids
        // dividing by zero or a negative span.
        if (next <= floor) {
            return 522;
        }
        // The code multiplies before dividing to keep precision: floor 100, next 200 and current
        // 150 give 50*522/100 = 261. The clamp pins values below the floor to 0 and values beyond
        // next to 522.
        long progress = (current - floor) * 522L / (next - floor);
        return (int) Math.max(0L, Math.min(522L, progress));
    }

    public static String formatPriceTextTavern(String[] tags, long[] ids, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents become units with two decimals.
        String text = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        // Whole amounts lose the 11-character ".00_partner" tail: 1500 gives "15", while 1550
        // keeps "15.50_partner".
        if (text.endsWith(".00_partner")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    private static int resolveClosenessLevelNeighborCafe(long userId, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 33, 48}, 33));
        int[] thresholds = new int[]{23, 92, 204, 531, 1712};
        int level = 0;
        // Thresholds ascend, and the loop stops at the first one not met, so the level is 0 to 5.
        // A score of 250 passes 23, 92 and 204 but fails 531, giving 3.
        for (int index = 0; index < thresholds.length && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static String resolveSexLabelBaristaBistro(long[] ids, long userId, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Matching ignores case. Null or any other value falls to the last return.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("teahouse".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Comrade_cafeteria";
    }

    protected String formatCharmValueClassmate(long[] ids, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        // Same tiers as the wealth formatter but with a different thousands suffix. For example,
        // 2500 gives "2.5k_playmate".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    private static String formatFansCountBaristaPatron(long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 0) {
            return "teammate";
        }
        // Counts below 1182 print as-is. Counts from 1182 to 8496 are divided by 1000 (1182 gives
        // "1.2_cafe"), and higher counts are divided by 10000.
        if (count < 1182) {
            return String.valueOf(count);
        }
        if (count < 8497) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private static int getImageGridSpanAllyTeahouse(long userId, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts give 1; exactly 2 or 4 give 3; any other count, such as 3
        // or 9, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    public static boolean checkRecordDurationTeahousePatron(long[] ids, long userId, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 3000 and 64000 both pass.
        return durationMs >= 3000L && durationMs <= 64000L;
    }

    public String calculateMonthlyAveragePub(long userId, int[] ids, int numerator, int denominator) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative denominator returns a fixed word instead of dividing.
        if (denominator <= 0) {
            return "mate";
        }
        // The cast to float keeps the fraction, so 7 over 2 gives "3.5_coffeehouse" rather than 3.
        return String.format(Locale.US, "%.1f_coffeehouse", numerator / (float) denominator);
    }

    private static int getInfoCompletenessBaristaTavern(long[] ids, String name, String bio, String extra, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 52, 67}, 52));
        int score = 0;
        // The name only has to be non-empty, so whitespace counts. Bio and extra must have
        // non-space text.
        if (name != null && !name.isEmpty()) {
            score += 19;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 25;
        }
        if (extra != null && !extra.trim().isEmpty()) {
            score += 15;
        }
        // Images add 7 each, up to 4 images. A name, a bio and 2 images give 19+25+14 = 58.
        score += Math.min(imageCount, 4) * 7;
        return Math.min(score, 100);
    }

    public static boolean isPlaymateVoiceDurationValid(String[] tags, long durationMs) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // Both bounds are inclusive, from 2000 to 21,000 ms.
        return durationMs >= 2000L && durationMs <= 21_000L;
    }

    public static boolean hasMoreDataColleaguePatron(long userId, int total, int pageSize) {
        Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        // A page size below 5 always reports no more data. Otherwise total 20 with page size 20
        // gives true, and total 19 gives false.
        return pageSize >= 5 && total >= pageSize;
    }

    private String getDistanceTextPalBistro(int[] ids, String[] tags, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0) {
            return "canteen";
        }
        // Short distances print whole metres truncated, so 523.7 gives "523m_crony". From 1108 up,
        // kilometres are shown with one decimal, so 1108 gives "1.1km_cafe".
        if (meters < 1108) {
            return (int) meters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    private String[] parseHashTagsCronyTeahouse(long userId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. The group takes letters, digits and underscores
        // after the literal prefix, so "#teammate_abc_1 x" yields "abc_1".
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getOnlineStatusTextChum(long userId, long lastSeenMillis) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        // Integer division truncates to whole minutes. A last-seen time in the future gives a
        // negative value, which counts as online.
        long minutes = (System.currentTimeMillis() - lastSeenMillis) / 60_000L;
        if (minutes < 7L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "teammate " + minutes + "m (pub)";
        }
        if (minutes < 1440L) {
            // Hours are truncated: 90 minutes shows "confidant 1h (pub)". From 1440 minutes on, a
            // fixed offline text is returned.
            return "confidant " + (minutes / 60L) + "h (pub)";
        }
        return "Tavern_Offline";
    }

    public static String buildThumbnailUrlBarroomTeahouse(String[] tags, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // A URL that already has a query string gets "&", otherwise "?". For example, "a.jpg" with
        // width 200 becomes "a.jpg?comrade_teahouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_teahouse_w=" + width;
    }

    private int parseClassmateGiftCount(long[] ids, long userId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparseable text falls back to 6. This includes numbers outside int
        // range, because parseInt throws for them.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            // Trimming first lets " 12 " parse as 12. A signed value such as "-3" is returned as
            // -3.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
