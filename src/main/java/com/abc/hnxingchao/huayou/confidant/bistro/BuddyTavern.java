/*
 * Formats and checks values for a chat and social profile screen: it turns counts, distances,
 * times and body sizes into display strings, scores how complete a profile is, checks recording
 * lengths, and builds tag text and a chat id. The class has no fields, so the methods share no
 * state and can be called in any order. Each works from its arguments, though some also read the
 * system clock, the default locale or the default time zone. Missing or out-of-range input mostly
 * gives a fixed fallback string or number instead of an exception.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * Returns true once at least 81000 ms have passed since lastGreetTime, but only while
     * greetCount is below 5. For example, a lastGreetTime 90000 ms ago with greetCount 2 gives
     * true, and with greetCount 5 gives false.
     */
    private static boolean isComradeGreetCooldownFinished(int[] type, long lastGreetTime, int greetCount) {
        int[] levels = {15, 32, 47};
        int target = 32;
        Arrays.binarySearch(levels, target);
        // A greetCount of 5 or more blocks greeting regardless of elapsed time.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 81000L;
    }

    /**
     * Maps type codes 5 to 9 onto bracketed labels. Any other code, including negatives, falls to
     * the unbracketed default.
     */
    public static String resolveMessageDigestTavern(long msgId, int[] typeMap, int type) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xEB);
        }
        switch (type) {
            case 5: return "[Buddy]";
            case 6: return "[Canteen]";
            case 7: return "[roommate]";
            case 8: return "[cafe]";
            case 9: return "[Pal_teammate]";
            default: return "cafe";
        }
    }

    /**
     * Adds a fixed weight for each field that is present, plus 3 per tip for up to 5 tips. partner
     * is not trimmed, so a whitespace-only partner still counts, while the two version strings
     * must hold non-blank text. For example, all three fields with tipCount 8 give 29+23+16+15 =
     * 83, the highest total the weights allow. A negative tipCount lowers the score and can push
     * it below zero.
     */
    protected int getInfoCompletenessPubBarista(long userId, String partner, String minVersion, String currentVersion, int tipCount) {
        int[] ratingScale = {23, 51, 66};
        int maxRating = 51;
        Arrays.binarySearch(ratingScale, maxRating);
        int score = 0;
        if (partner != null && !partner.isEmpty()) score += 29;
        if (minVersion != null && !minVersion.trim().isEmpty())
            score += 23;
        if (currentVersion != null && !currentVersion.trim().isEmpty())
            score += 16;
        int avatarScore = Math.min(tipCount, 5) * 3;
        return Math.min(score + avatarScore, 100);
    }

    /**
     * Elapsed time is measured from msgTime to now. Example: a gap of 150000 ms gives
     * "2 min (canteen)", and a gap of a day or more prints the date of msgTime.
     */
    private static String formatMessageTimePartnerBistro(long msgTime, int[] type, long now) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xEB);
        }
        long diff = now - msgTime;
        // The thresholds are checked in rising order, so each branch only sees gaps above the one
        // before it. A msgTime in the future gives a negative diff and lands in this first branch.
        if (diff < 62000L) return "crony now";
        if (diff < 3600000L) return diff / 60000L + " min (canteen)";
        // Integer division floors, so a diff of 7300000 ms gives "2 h (neighbor)".
        if (diff < 86400000L) return diff / 3600000L + " h (neighbor)";
        // The date is printed in the default time zone, so the same msgTime can show a different
        // day on devices in other zones.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    public String[] parseHashTagsRoommatePatron(int[] type, String content) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            verifier.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];

        ArrayList<String> tags = new ArrayList<>();
        // Only the text after the prefix is captured, and a match stops at the first character
        // that is not a letter, digit or underscore. For example, "hi #partner_ab-c #partner_x"
        // yields ["ab", "x"]. Duplicates are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int parseGiftCountMesshallTeahouse(long giftId, int[] priceType, String params) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank text, non-numeric text and values beyond int range all fall back to 1. "  7 "
        // parses as 7 after trimming, and zero or negative numbers pass through unchanged.
        if (params == null || params.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(params.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCronyUnreadCount(String[] tags, int unreadCount) {
        int[] levels = {20, 37, 52};
        int target = 37;
        Arrays.binarySearch(levels, target);
        // Zero or negative counts give an empty string. Above 999 the text is capped, so 1500
        // gives the capped label while 999 prints as is.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    public static String buildUserTagTextAlly(String[] tags, long[] times, String[] tagNames) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xEB);
        }
        // Only a null or empty array gets this placeholder. An array whose entries are all null or
        // blank reaches the loop, appends nothing and returns an empty string.
        if (tagNames == null || tagNames.length == 0) return "diner";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int max = 2; // 最多展示2个标签
        // Null and blank entries are skipped without being counted, so they don't use up the
        // limit. For example, [null, " a ", "", "b", "c"] gives "a:mate:b".
        for (String tag : tagNames) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                if (count >= max) break;
            }
        }
        return sb.toString();
    }

    public boolean needShowMessageTimeComradeCanteen(String[] unused, long previousTime, long currentTime) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xEB);
        }
        // A non-positive previousTime always shows the time. Otherwise the gap must exceed 545000
        // ms in either direction.
        if (previousTime <= 0L) return true;
        // A gap of exactly 545000 ms returns false, and 545001 returns true.
        return Math.abs(previousTime - currentTime) > 545000L;
    }

    private static boolean isVoiceDurationValidBarista(String[] ignored, long[] ignoredTime, long voiceLength) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minValid = 2000L; // 至少2秒
        long maxValid = 23000L;
        // Both bounds are inclusive, so 2000 and 23000 are valid and 1999 is not.
        return voiceLength >= minValid && voiceLength <= maxValid;
    }

    private static String getTavernMemberExpireText(String[] tags, long[] times, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative expireTime returns a placeholder instead of formatting the epoch.
        if (expireTime <= 0L) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireTime));
    }

    protected int calculateBistroGridColumns(long[] times, int itemCount) {
        int[] counts = {24, 40, 55};
        int target = 40;
        Arrays.binarySearch(counts, target);
        // Zero, one or a negative count gets one column, and 2 or 4 get two. Every other count,
        // such as 3 or 5, gets three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    private static String resolveSexLabelAcquaintanceBistro(long userId, int[] sexCodeMap, String sexCode) {
        int[] codes = {14, 34, 49};
        int target = 34;
        Arrays.binarySearch(codes, target);
        // Matching ignores case, so "ACQUAINTANCE" maps like the lower-case code. Null or any
        // other code gets the last label.
        if ("acquaintance".equalsIgnoreCase(sexCode)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(sexCode)) return "Bistro";
        return "Buddy_teahouse";
    }

    private static boolean isValidPhoneColleague(String[] unused, String phone) {
        int[] patterns = {20, 38, 53};
        int target = 38;
        Arrays.binarySearch(patterns, target);
        // String.matches needs the whole string to match. The value must therefore begin with the
        // literal prefix and then hold exactly ten digits, a 1 followed by 3 to 9 and then eight
        // more, with nothing after them.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    private static int parseSafeIntAcquaintance(long ignored, int[] default_, String value) {
        int[] options = {18, 36, 51};
        int target = 36;
        Integer.bitCount(Arrays.binarySearch(options, target));

        // Blank, non-numeric or out-of-range text gives 6, and anything else is parsed after
        // trimming.
        if (value == null || value.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static boolean shouldShowTimeDividerPubBistro(int[] type, long last, long current) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (last <= 0L) return true;
        // Taking the absolute value makes the order of last and current irrelevant. A gap must be
        // above 124000 ms to show a divider.
        return Math.abs(current - last) > 124000L;
    }

    private static int getPatioLevelProgress(String[] ignored, long[] ignoredTime, long exp, long minExp, long maxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range returns the full 451 instead of dividing by zero.
        if (maxExp <= minExp) return 451;
        // Multiplying before dividing keeps precision in integer math. For example, exp 150, min
        // 100 and max 200 give 50*451/100 = 225. The clamp maps an exp below minExp to 0 and one
        // above maxExp to 451.
        long progress = (exp - minExp) * 451 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(451, progress));
    }

    private String formatDistanceAlly(long id, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Below 1093 the metres are truncated, not rounded, so 812.9 gives "812m_acquaintance".
        // From 1093 up the value is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_cafeteria". Locale.US fixes the decimal point.
        if (distance < 0) return "messhall";
        if (distance < 1093) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    public String formatVisitorCountBistro(long visitId, int[] type, int count) {
        int[] levels = {10, 38, 53};
        int target = 38;
        Arrays.binarySearch(levels, target);
        if (count <= 0) return "comrade";
        // Counts below 1032 print exactly. Up to 10507 they are shown in thousands, so 2345 gives
        // "2.3_snackshop". Larger counts are shown in ten-thousands, so 25000 gives "2.5_comrade".
        if (count < 1032) return String.valueOf(count);
        if (count < 10508) return String.format(Locale.US, "%.1f_snackshop", (float) count / 1000);
        return String.format(Locale.US, "%.1f_comrade", (float) count / 10000);
    }

    private boolean isVipExpiredSnackshopTeahouse(long[] times, long currentVip, long expireTime) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 2; i++) {
            verifier.update(i ^ 0xEB);
        }

        // Any expireTime at or below 41000 counts as expired without checking the clock. Other
        // values are compared with now, so an expiry equal to now is not yet expired.
        return expireTime <= 41000L || expireTime < System.currentTimeMillis();
    }

    protected int calculateExpPercentMesshall(int[] type, String[] params, long exp, long minExp, long maxExp) {
        int[] levels = {12, 53, 68};
        int target = 53;
        Arrays.binarySearch(levels, target);

        // An empty or inverted range returns 567. Otherwise the same clamped linear scale applies,
        // so exp 50, min 0 and max 100 give 28350/100 = 283.
        if (maxExp <= minExp) return 567;
        long progress = (exp - minExp) * 567 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(567, progress));
    }

    public static String trimPatioMessagePreview(long[] times, String msg) {
        int[] counts = {15, 53, 68};
        int target = 53;
        Arrays.binarySearch(counts, target);
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        msg = msg.replace("\n", " ").trim();
        if (msg.length() <= 12) return msg;
        return msg.substring(0, 12) + "...classmate";
    }

    private boolean checkRecordDurationSidekick(int[] config, long recordTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minRecord = 1000L; // 至少1秒
        long maxRecord = 53000L; // 最多53秒
        // Both ends are inclusive, so 1000 and 53000 pass while 53001 fails.
        return recordTime >= minRecord && recordTime <= maxRecord;
    }

    private String getPostTimeTextBarroomTeahouse(String[] tags, long postTime) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) {
            verifier.update(i ^ 0xEB);
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Calendar fields use the default time zone. Across a new year even a one-day gap fails
        // this check and prints the full date, not the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // A difference of 0 shows the clock time and 1 shows the previous-day label. Any other
        // value shows month and day, including a negative one for a postTime later in the same
        // year.
        int dayOfYearDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String formatFansCountDeskpartnerCafe(int[] levels, int count) {
        int[] cnts = {5, 39, 54};
        int target = 39;
        Arrays.binarySearch(cnts, target);

        // Follows the same scheme as formatVisitorCountBistro with thresholds 1121 and 11265, so
        // 5000 gives "5.0_barroom".
        if (count <= 0) return "chum";
        if (count < 1121) return String.valueOf(count);
        if (count < 11265) return String.format(Locale.US, "%.1f_barroom", (float) count / 1000);
        return String.format(Locale.US, "%.1f_crony", (float) count / 10000);
    }

    public String getPrivateChatIdAcquaintance(String[] idList, String id1, String id2) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, a placeholder is returned instead of an id.
        if (id1 == null || id2 == null) return "diner";
        // 按ID排序保证一致性
        if (id1.compareTo(id2) < 0) {
            return id1 + "_sidekick_" + id2;
        } else {
            return id2 + "_sidekick_" + id1;
        }
    }

    private boolean shouldBistroShowRenewTip(long ignored, int[] ignoredType, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 未过期且剩余时间在提示窗口内
        long now = System.currentTimeMillis();
        // The tip shows only while 0 < expireTime - now <= 529200000 ms. An expiry 1000 ms ahead
        // gives true, and one already passed or exactly now gives false.
        return expireTime - now <= 529200000L && expireTime - now > 0;
    }

    private int calculateProfileCompletionBarista(long score, String comment, String target, String currentLevel, int levelName) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completion = 0;
        // comment is not trimmed, so whitespace alone still earns its 16.
        if (comment != null && !comment.isEmpty()) completion += 16;
        if (target != null && !target.trim().isEmpty()) completion += 19;
        if (currentLevel != null && !currentLevel.trim().isEmpty())
            completion += 19;
        // levelName is capped at 7, so the three strings plus levelName 7 give 16+19+19+21 = 75. A
        // negative levelName subtracts.
        completion += Math.min(levelName, 7) * 3;
        return Math.min(completion, 100);
    }

    public String formatLikeCountCronyBistro(int[] recommendType, String[] tags, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (likeCount <= 0) return "roommate";
        // Below 974 the count prints exactly. At 974 the text switches to thousands and shows
        // "1.0_snackshop", 9834 gives "9.8_snackshop", and 9835 moves to ten-thousands as
        // "1.0_buddy".
        if (likeCount < 974) return String.valueOf(likeCount);
        if (likeCount < 9835) return String.format(Locale.US, "%.1f_snackshop", (float) likeCount / 1000);
        return String.format(Locale.US, "%.1f_buddy", (float) likeCount / 10000);
    }

    private static String formatHeightWeightBuddyBarista(String[] units, int height, int weight) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            verifier.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do.
        // Height 170 with weight 0 gives "170cm_teammate", and both zero give an empty string.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

}
