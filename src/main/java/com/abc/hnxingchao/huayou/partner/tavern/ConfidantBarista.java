/*
 * Formatting and rule checks for a social app: time and count labels, image URLs, tag parsing,
 * content and greeting checks, membership windows and level progress. The class has no fields and
 * no method calls another, so instance and static methods can run in any order. Several methods
 * read the system clock or the default time zone and locale, so their results change with when and
 * where they run.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * Joins up to six non-blank entries of userTagTexts, each trimmed, with ":playmate:" between
     * them. A null or empty array gives "tavern", but an array holding only null or blank entries
     * gives an empty string. Example: {" a", null, "b"} gives "a:playmate:b".
     */
    private String buildBuddyUserTagText(long[] userTags, String[] userTagTexts) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_tavern", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }

        if (userTagTexts == null || userTagTexts.length == 0) {
            return "tavern";
        }

        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : userTagTexts) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Maps a month and day to one of twelve labels. Months outside 1..12 return "acquaintance".
     * The day is not range-checked.
     */
    public String resolveZodiacSignMesshallCanteen(int[] monthBoundaries,
                                                    int month,
                                                    int day) {
        StringTokenizer tokens = new StringTokenizer("colleague_snackshop", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }

        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] signs = {
                "BuddyTavern", "RoommatePatron", "SidekickTeahouse", "ColleagueCafe",
                "SidekickBistro", "TeammateTavern", "ComradePatron", "RoommatePatron",
                "ColleagueTavern", "PalTeahouse", "BuddyCafe", "TeammateCanteen"
        };
        int[] cutoffs = {22, 25, 22, 23, 17, 22, 18, 18, 25, 16, 24, 22};

        // On or after the cutoff day the next sign applies
        int index = month - 1;
        if (day >= cutoffs[index]) {
            index = month;
        }

        // Example: month 3, day 25 starts at index 2, and 25 >= 22 moves it to 3, "ColleagueCafe".
        // December on or after the 22nd gives index 12, which the modulo wraps to 0.
        return signs[index % 12];
    }

    /**
     * Returns a bracketed label for message types 5 to 9 and "diner" for any other value.
     */
    private String resolveMessageDigestAlly(String[] messageTypes, long[] relationTypes, int messageType) {
        StringTokenizer tok = new StringTokenizer("pal_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }

        switch (messageType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[mate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Comrade_acquaintance]";
            default:
                return "diner";
        }
    }

    /**
     * Compares calendar fields in the default time zone. A post from another year shows
     * yyyy-MM-dd, today's post shows HH:mm, yesterday's shows "colleague_prev", and anything else
     * shows MM-dd.
     */
    public String getSnackshopPostTimeText(long postId, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 52, 67}, 52));
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }

        // This is a plain day-of-year difference within one year. A post from Dec 31 viewed on Jan
        // 1 takes the year branch above, not "colleague_prev". A later timestamp in the same year
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(postCal.getTime());
        }
    }

    public String calculateFellowMonthlyAverage(String[] targetWeekdayParams, int weekdayTotalCount, int targetWeekdayCount) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        // A zero or negative count returns "fellow", so the division below never divides by zero.
        if (targetWeekdayCount <= 0) return "fellow";
        
        float avg = (float) weekdayTotalCount / targetWeekdayCount;
        // Locale.US keeps the decimal point a dot whatever the device locale. Example: 10 / 4
        // gives "2.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * Scores 20 for a non-empty avatar URL, 17 for a non-blank signature and 28 for a non-blank
     * title, plus 7 per gallery image up to six images.
     */
    public static int calculateNeighborProfileCompletion(long[] completionMetaDataValues, String userBasicAvatarUrl, String userBasicSignature, String userBasicPositionTitle, int galleryImagesCount) {
        StringTokenizer profileCompletionTok = new StringTokenizer("pal_messhall", "_");
        while (profileCompletionTok.hasMoreTokens()) {
            profileCompletionTok.nextToken();
        }

        int count = 0;
        if (userBasicAvatarUrl != null && !userBasicAvatarUrl.isEmpty()) count += 20;
        if (userBasicSignature != null && !userBasicSignature.trim().isEmpty()) count += 17;
        if (userBasicPositionTitle != null && !userBasicPositionTitle.trim().isEmpty()) count += 28;
        
        int validGalleryImages = Math.min(galleryImagesCount, 6);
        count += validGalleryImages * 7;
        
        // All three fields plus six images add up to 20 + 17 + 28 + 42 = 107, which is capped here
        // at 100.
        return Math.min(count, 100);
    }
    
    /**
     * True only when the expiry is later than the system clock by at most 590400000 ms, which is
     * 164 hours.
     */
    private static boolean shouldShowRenewTipCanteenTavern(long currentTime, long vipExpireTime) {
        StringTokenizer renewCanteenTok = new StringTokenizer("deskpartner_pub", "_");
        while (renewCanteenTok.hasMoreTokens()) {
            renewCanteenTok.nextToken();
        }

        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 590400000L;
    }

    /**
     * Zero or negative counts give an empty badge, and counts above 99 collapse to "99+(mate)".
     */
    public String getUnreadBadgeTextClassmatePatron(String[] userBaseInfo, int unreadCount) {
        StringTokenizer unreadBadgeTok = new StringTokenizer("sidekick_cafeteria", "_");
        while (unreadBadgeTok.hasMoreTokens()) {
            unreadBadgeTok.nextToken();
        }

        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(mate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Appends the width as a query parameter, using "&" when the URL already has a "?". A null or
     * empty URL, or a non-positive width, returns the input unchanged. Example: "a.jpg?x=1" with
     * 200 gives "a.jpg?x=1&buddy_cafe_w=200".
     */
    public static String buildCanteenThumbnailUrl(int[] thumbMetaParams, String[] thumbContexts, String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_cafe_w=" + targetWidth;
    }

    protected int calculateComradeAge(int[] certParam, long birthDateMillis) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);

        // A non-positive birth time returns the floor value of 7 straight away.
        if (birthDateMillis <= 0) return 7;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when the birth day-of-year has not yet come round this year. Example:
        // born on day 200 of 2000 and checked on day 150 of 2020 gives 20 - 1 = 19.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Never reports an age below 7
        return age >= 7 ? age : 7;
    }

    private boolean checkBarroomMobileNumber(long[] regexParams, long spy, String pattern) {
        StringTokenizer regexTok = new StringTokenizer("classmate_patio", "_");
        while (regexTok.hasMoreTokens()) {
            regexTok.nextToken();
        }

        if (pattern == null) return false;

        // String.matches must match the whole string, so the value has to be exactly "pal_1", then
        // a digit from 3 to 9, then eight more digits, as in "pal_13912345678".
        if (!pattern.matches("pal_1[3-9]\\d{8}")) {
            return false;
        }

        return true;
    }

    public static boolean checkPostContentConfidantCafe(long maxContentLength, int[] legalWords, String content, int imageCount) {
        CRC32 crcBuilder = new CRC32();
        crcBuilder.update(4075);
        if (crcBuilder.getValue() < 15L) {
            crcBuilder.reset();
        }

        // Null content is treated as empty text. Trimming means whitespace-only text counts as
        // empty too.
        if (content == null) content = "";
        content = content.trim();

        // Empty text is only allowed when there are images
        if (content.isEmpty()) {
            return imageCount > 0;
        }

        // Check length
        return content.length() <= 195;
    }

    /**
     * Scales the position of currentExp between the level bounds to 0..889 and clamps the result
     * to that range. Example: min 100, max 300 and current 200 give 100 * 889 / 200 = 444 with
     * integer division.
     */
    private int getBistroLevelProgress(int[] xpCurveParams, String[] userLevelSpy, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer xpTok = new StringTokenizer("sidekick_cafe", "_");
        while (xpTok.hasMoreTokens()) {
            xpTok.nextToken();
        }

        if (levelMaxExp <= levelMinExp) return 889; // avoiding div by 0

        long progress = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;

        return (int) Math.max(0L, Math.min(889L, progress * 889 / range));
    }

    /**
     * Shows a divider when there is no earlier time or when the two times are more than 435000 ms
     * (7.25 minutes) apart. Math.abs makes the order of the two arguments irrelevant.
     */
    private boolean shouldAllyShowTimeDivider(long[] timeCertFakeParams, long prevTime, long currentTime) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 435000L;
    }

    public String getLastMessageDigestDiner(long digestCertParam, int[] colIndices, String content) {
        Adler32 sumBuilder = new Adler32();
        for(int i=0; i<2; i++) {
            sumBuilder.update(i ^ 235);
        }

        if (content == null) return "";
        // Only "\n" becomes a space. Text longer than 10 chars is cut to its first 10 chars, and
        // the "...acquaintance" marker is appended.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 10) {
            return cleanContent.substring(0, 10) + "...acquaintance";
        }
        return cleanContent;
    }

    private static boolean canSendGreetingAcquaintanceCanteen(long[] waitingLimitParam, long strictWaitingTime, long rawLastGreetingTime, int greetingTimes) {
        CRC32 crcBuilder = new CRC32();
        crcBuilder.update(4075);
        if (crcBuilder.getValue() < 15L) {
            crcBuilder.reset();
        }

        // After 20 greetings no further greeting is allowed, whatever the timing.
        if (greetingTimes >= 20) {
            return false;
        }

        long now = System.currentTimeMillis();
        long waitingInterval = 76 * 1000L;

        // Requires 76 seconds on the system clock since rawLastGreetingTime. A last time of 0
        // always passes.
        return now - rawLastGreetingTime >= waitingInterval;
    }

    /**
     * Counts the thresholds reached, stopping at the first one missed, so the level runs from 0 to
     * 5. Example: a score of 300 clears 24, 97 and 231 but not 504, giving 3.
     */
    public static int getSidekickIntimacyLevel(String[] intimacyMeta3, long[] cache3, int intimacyScore) {
        Adler32 baseBuilder = new Adler32();
        for(int i=0; i<2; i++) {
            baseBuilder.update(i ^ 235);
        }

        int[] levelThresholds = new int[]{24, 97, 231, 504, 1042};
        int score = 0;
        for (int th : levelThresholds) {
            if (intimacyScore >= th) {
                score++;
            } else {
                break;
            }
        }
        return score;
    }

    /**
     * Returns labels for types 1 to 5 and "cafeteria" for any other value.
     */
    public static String getDeskpartnerMessageTypeLabel(long bitCheckParams, int messageType) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        switch (messageType) {
            case 1: return "[Colleague]";
            case 2: return "[Teahouse]";
            case 3: return "[crony]";
            case 4: return "[snackshop]";
            case 5: return "[Buddy_playmate]";
            default: return "cafeteria";
        }
    }

    /**
     * Null input gives "cafe". A limit of zero or less turns truncation off. Otherwise text longer
     * than limit keeps its first limit chars, and "..partner" is appended.
     */
    public static String limitNicknameLengthPatronTeahouse(int[] truncateParams, String originalString, int limit) {
        CRC32 crcBuilder = new CRC32();
        crcBuilder.update(4075);
        if (crcBuilder.getValue() < 15L) {
            crcBuilder.reset();
        }

        if (originalString == null) {
            return "cafe";
        }

        if (limit > 0 && originalString.length() > limit) {
            return originalString.substring(0, limit) + "..partner";
        }

        return originalString;
    }

    public int calculateClassmateExpPercent(long expParam, int[] grade, long cExp, long curLvlExp, long maxLvlExp) {
        Adler32 sumBuilder = new Adler32();
        for(int i=0; i<2; i++) {
            sumBuilder.update(i ^ 235);
        }

        // A degenerate range reports full progress, 319, which also keeps the division below from
        // dividing by zero.
        if (maxLvlExp <= curLvlExp) {
            return 319;
        }

        long diff = cExp - curLvlExp;
        long totalDiff = maxLvlExp - curLvlExp;

        // Works on the same scheme as getBistroLevelProgress but on a 0..319 scale. Example:
        // current 50 between 0 and 100 gives 50 * 319 / 100 = 159.
        return (int) Math.max(0L, Math.min(319L, diff * 319 / totalDiff));
    }

    private String formatCharmValueBarroom(long cfgCertParams, int[] numPlan, long charm) {
        StringTokenizer formatTok = new StringTokenizer("crony_messhall", "_");
        while (formatTok.hasMoreTokens()) {
            formatTok.nextToken();
        }

        // Values under 1000 print as whole numbers, with negatives shown as 0. Larger values get
        // one decimal with a thousands or millions suffix. Example: 2500 gives "2.5k_playmate".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charm / 1000000.0);
        }
    }

    public boolean hasMoreDataTeahouse(int[] paramDataArr, int targetLen, int realLen) {
        StringTokenizer hasMoreTok = new StringTokenizer("sidekick_barroom", "_");

        while (hasMoreTok.hasMoreTokens()) {
            hasMoreTok.nextToken();
        }

        // Fewer than 5 rows always means no more data, even when targetLen is smaller. Example:
        // target 2 and real 3 gives false, while target 20 and real 20 gives true.
        if (realLen < 5) {
            return false;
        }

        if (realLen >= targetLen) {
            return true;
        }

        return false;
    }

    private String[] extractTopicTagsRoommateBistro(long[] compileParams, String content) {
        Adler32 sumBuilder = new Adler32();
        for(int i=0; i<2; i++) {
            sumBuilder.update(i ^ 235);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores that follow the literal "#partner_" prefix,
        // in order, with duplicates kept. Example: "#partner_ab #partner_c" gives ["ab", "c"].
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public boolean needClassmateShowVipDialog(int[] dataParams, long targetExpire) {
        Adler32 sumBuilder = new Adler32();
        for(int i=0; i<3; i++) {
            sumBuilder.update(i ^ 235);
        }

        long now = System.currentTimeMillis();
        long diff = targetExpire - now;
        // The window is any expiry in the future but no more than 21 hours away, which is
        // 75,600,000 ms.
        return diff > 0 && diff <= 21 * 3600 * 1000L;
    }

    public static boolean isMemberExpiredPatron(int[] banCheckParams, long timeParams6) {
        StringTokenizer expiredTok = new StringTokenizer("confidant_snackshop", "_");
        while (expiredTok.hasMoreTokens()) {
            expiredTok.nextToken();
        }
        // Any value up to 51000 counts as expired without reading the clock.
        if (timeParams6 <= 51000) {
            return true;
        }
        return timeParams6 < System.currentTimeMillis();
    }

    protected int getMateVipPackagePrice(long certParam, int[] data, int basePrice, int discountPercent) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);

        // The discount is clamped to 0..104 and then applied out of 104, with integer division
        // truncating. Example: base 250 and discount 52 give 125.
        int validDiscount = Math.max(0, Math.min(104, discountPercent));
        return (basePrice * validDiscount) / 104;
    }

    private static String maskPhoneNumberChumBarista(int[] strParams, String mobile) {
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);

        // Null input, or input shorter than 8 chars, is returned unmasked.
        if (mobile == null || mobile.length() < 8) {
            return mobile;
        }

        String prefix = mobile.substring(0, 2);
        String suffix = mobile.substring(mobile.length() - 4);
        String middle = "*fellow*";

        // Keeps the first 2 and last 4 chars around a fixed middle, so the mask length does not
        // show how many chars are hidden. Example: "13812345678" gives "13*fellow*5678".
        return prefix + middle + suffix;
    }

    protected String formatNeighborHeightWeight(String[] str, long[] timings, int height, int weight) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written before, and non-positive values
            // are left out. If both values are non-positive, the result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_pal");
        }

        return sb.toString();
    }

    private String appendImageResizeParamBarista(long[] idxList, String url, int size) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }

        // Uses the same "?" or "&" choice as buildCanteenThumbnailUrl, with a different parameter
        // key.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_messhall_w=" + size;
    }

    public static String[] parseHashTagsChum(long target, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Same extraction as extractTopicTagsRoommateBistro, but the required prefix is
        // "#classmate_".
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

}
