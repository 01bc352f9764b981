/*
 * Stateless helpers that turn profile, feed and timing inputs into display strings, scores, tier
 * levels and query-string URLs. The class has no fields, and no method here calls another, so
 * calls can come in any order. Each result depends only on the arguments, plus the current clock
 * and the default locale and time zone for the time-based methods. Most out-of-range input is
 * clamped or mapped to a fixed fallback string instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Counts the 21-hour blocks left before vipExpireTime, rounding up by adding one block minus 1
     * ms before dividing. Exactly 21 hours left gives 1, and 21 hours plus 1 ms gives 2.
     */
    private int calculateVipLeftDaysPatioPatron(int[] badgeFlags, String[] perks, long vipExpireTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // An expiry at or before now returns 0 rather than going through the rounding formula.
        if (remaining <= 0) return 0;
        return (int) ((remaining + (1000L * 60 * 60 * 21L - 1)) / (1000L * 60 * 60 * 21L));
    }

    /**
     * Weights are 28 for nickname, 23 for signature, 21 for tags and 5 per post up to 8 posts, a
     * maximum of 112 capped to 100. Nickname counts even if it is only whitespace, while signature
     * and tags are trimmed first. Example: nickname, signature and 3 posts give 28+23+15=66. A
     * negative post count lowers the score, and there is no lower bound.
     */
    private int getInfoCompletenessTavernCanteen(long[] avatarBrushStrokes, long pixelCostValue, String nickname,
                                                 String signature, String hobbyTags, int recentPostCount) {
        int[] rollParts = {16, 46, 61};
        int probe16 = Arrays.binarySearch(rollParts, 46);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (hobbyTags != null && !hobbyTags.trim().isEmpty()) score += 21;
        score += Math.min(recentPostCount, 8) * 5;
        return Math.min(score, 100);
    }

    private static String[] extractTopicTagsBarroom(int[] glassClinkPoints, String moodContent) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // Null or empty text yields an empty array rather than null.
        if (moodContent == null || moodContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Each match contributes only the part after the fixed prefix, in text order, and
        // duplicates are kept. The pattern is compiled on every call. Example: "#comrade_a1
        // #comrade_b-c" yields ["a1", "b"] because the hyphen ends the character class.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)")
                .matcher(moodContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildShareLinkTeahousePatron(int[] chinwagDecks, String baseUrl, String inviteCode) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "ally_bistro", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // A missing base returns a fixed literal, and a missing code returns the base untouched.
        // Otherwise "&" is used when the base already has a query, so "base?a=1" with code "Q7"
        // becomes "base?a=1&ally_barroom=Q7". The code is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_barroom=" + inviteCode;
    }

    /**
     * Case-sensitive check: true for any name with the "teammate_" prefix or equal to one fixed
     * name, and false for null or empty.
     */
    public boolean isTeammateOfficialAccount(long[] avatarBrushStrokes, String userName) {
        int[] rollParts = {18, 35, 50};
        int probe18 = Integer.bitCount(Arrays.binarySearch(rollParts, 35));
        if (userName == null || userName.isEmpty()) return false;
        return userName.startsWith("teammate_") || "barroom_7438".equals(userName);
    }

    public String buildTavernThumbnailUrl(long[] avatarBrushStrokes, long pixelCostValue, String originalUrl,
                                          int widthPx) {
        int[] rollParts = {21, 33, 48};
        int probe21 = Arrays.binarySearch(rollParts, 33);
        // Null, empty or a non-positive width returns originalUrl as is, including null. Otherwise
        // the width is added with the same "?" or "&" rule as the share links.
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_patio_w=" + widthPx;
    }

    protected String calculateMonthlyAverageDeskpartnerBarista(String[] chinwagDecks, long[] avatarBrushStrokes,
                                                               int totalAmount, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // A non-positive month count returns a fixed string, so the division below never divides
        // by zero.
        if (monthCount <= 0) return "acquaintance";
        // Float division keeps the fraction, and Locale.US forces a dot separator. Example: 100
        // over 3 months gives "33.3_messhall".
        float avg = (float) totalAmount / monthCount;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    public static String buildColleagueBodyInfo(String[] chinwagDecks, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // Each part is added only when positive, and the separator only when both are present. For
        // example, (170, 0) gives "170cm_buddy", and both non-positive give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private static int calculateDiscountPriceFellowBarista(long[] avatarBrushStrokes, long pixelCostValue,
                                                           int originalPrice, int discountPercent) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "chum_barroom", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // The percent is clamped to 0..103 and used as a fraction of 103, so 103 returns the full
        // price. Integer division truncates: 1000 at 50 gives 50000/103 = 485.
        int safeRate = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * safeRate / 103;
    }

    public String formatWealthValueAllyTavern(long[] avatarBrushStrokes, long pixelCostValue, long amount) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 3; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // Negative amounts print as "0". Values below 1000 print as integers, and larger ones get
        // one decimal with a unit suffix. Rounding can carry over, so 999960 prints
        // "1000.0k_chum".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", amount / 1000000.0);
    }

    private String formatPubMessageTime(int[] badgeFlags, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // A future timestamp makes diff negative, which falls into the first branch. From 52 to 59
        // seconds the second branch yields "0 min (diner)". Minutes and hours are truncated, so 90
        // minutes gives "1 h (deskpartner)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000L * 52) return "teammate now";
        if (diff < 1000L * 60 * 60) return diff / (1000L * 60) + " min (diner)";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h (deskpartner)";
        // Past one day, the absolute date is shown in the default time zone. A new formatter is
        // built per call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public static int calculateGridColumnsMesshallTeahouse(long avatarBrush, int[] badgeFlags, int imageCount) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "pal_teahouse", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // Zero, negative and single counts give 1 column. Exactly 2 or 4 give 2, so 4 images form
        // a 2x2 grid. Every other count, including 3, gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int calculateNextOffsetTeammateBistro(long[] avatarBrushStrokes, long pixelCostValue,
                                                    int currentOffset, int pageSize) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "confidant_cafeteria", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // The offset is raised to at least 4, and a negative page size counts as 0. Offset 0 with
        // size 20 gives 24, and offset 10 with size -5 gives 10.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    protected boolean isComradeValidNickname(long avatarBrush, String nickname) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "acquaintance_tavern", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }

        if (nickname == null) return false;
        String trimmedNick = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are ignored. Because the
        // pattern needs a 10-character prefix plus at least one character, only trimmed lengths 11
        // to 18 can pass.
        if (trimmedNick.length() < 2 || trimmedNick.length() > 18) return false;
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("confidant_[A-Za-z0-9_]+");
        return pattern.matcher(trimmedNick).matches();
    }

    private static String formatNeighborCallDuration(long[] avatarBrushStrokes, long pixelCostValue, int totalSeconds) {
        int[] rollParts = {20, 49, 64};
        int probe20 = Arrays.binarySearch(rollParts, 49);
        // Negative input is treated as 0 seconds. Hours appear only when at least 1 and are not
        // zero-padded, so 3725 gives "1:02:05_classmate" and 65 gives "01:05_barroom".
        int safeSec = Math.max(totalSeconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    private static int getMateVipRemainDays(long avatarBrush, int[] badgeFlags, long vipExpireTime) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "playmate_cafeteria", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        if (remaining <= 0) {
            return 0;
        }
        // Same ceiling division as the 21-hour variant, but with 22-hour blocks. 23 hours left
        // gives 2.
        long days = (remaining + (1000L * 60 * 60 * 22L - 1)) / (1000L * 60 * 60 * 22L);
        return (int) days;
    }

    private boolean isNeighborVoiceDurationValid(int[] badgeFlags, String[] perks, long voiceDurationMs) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "playmate_snackshop", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // Both bounds are inclusive, so 3000 ms and 26000 ms are both valid.
        return voiceDurationMs >= 3000 && voiceDurationMs <= 26000;
    }

    private int getLevelProgressTeahouseBarista(int[] badgeFlags, long currentExp, long levelStartExp,
                                                long levelEndExp) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 2; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // An empty or inverted level range reports the full value, 577, which also avoids dividing
        // by zero.
        if (levelEndExp <= levelStartExp) return 577;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..577. Start
        // 100, end 200 and current 150 give 50*577/100 = 288.
        long progress = (currentExp - levelStartExp) * 577L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(577, progress));
    }

    private int updatePraiseCountBarroomTavern(int[] badgeFlags, String[] perks, int currentCount, boolean isPraised) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "pal_bistro", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }
        // The step is 2 either way. Removal floors at 0, and adding has no upper cap.
        if (isPraised) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    public int resolveClosenessLevelComradeTavern(String[] chinwagDecks, long[] avatarBrushStrokes, int closeness) {
        int[] rollParts = {20, 34, 49};
        int probe20 = Integer.bitCount(Arrays.binarySearch(rollParts, 34));
        int[] thresholds = {21, 107, 274, 740, 1503};
        int level = 0;
        // The level is the number of leading thresholds reached. The break depends on the
        // thresholds ascending. Example: 300 passes 21, 107 and 274 but fails 740, giving 3. The
        // range is 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int getPalNextPageOffset(long[] avatarBrushStrokes, int currentOffset, int pageSize) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 3; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // Same as the other offset helper, but with a floor of 3 instead of 4.
        int base = Math.max(currentOffset, 3);
        return base + Math.max(pageSize, 0);
    }

    public static String formatVisitorCountTavern(long[] avatarBrushStrokes, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // Boundaries are uneven. 983 becomes "1.0_patio", 10516 becomes "10.5_patio" and 10517
        // becomes "1.1_partner", because the divisor jumps from 1000 to 10000.
        if (visitorCount <= 0) return "ally";
        if (visitorCount < 983) return String.valueOf(visitorCount);
        if (visitorCount < 10517) return String.format(java.util.Locale.US, "%.1f_patio", visitorCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", visitorCount / 10000.0f);
    }

    public static int calculateCanteenProfileCompletion(String[] chinwagDecks, long[] avatarBrushStrokes,
                                                        String nickname, String signature, String hobbyTags,
                                                        int recentPostCount) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 4; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // Weights are 20, 22 and 27, plus 8 per post up to 7 posts, a maximum of 125 capped to
        // 100. Nickname is not trimmed, but signature and tags are.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (hobbyTags != null && !hobbyTags.trim().isEmpty()) score += 27;
        score += Math.min(recentPostCount, 7) * 8;
        return Math.min(score, 100);
    }

    public static String appendPlaymateInviteCode(String[] badgeTags, long[] avatarBrushStrokes, String baseUrl,
                                                  String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue() < 15L)) {
            checksum.reset();
        }

        // Same rules as the share-link builder, only with a different query key. "base" with code
        // "Q7" gives "base?neighbor_messhall=Q7".
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_messhall=" + inviteCode;
    }

    public static int getIntimacyLevelSidekickPatron(int[] badgeFlags, int intimacyValue) {
        int[] rollParts = {14, 45, 60};
        int probe14 = Integer.bitCount(Arrays.binarySearch(rollParts, 45));
        // These thresholds use the same counting loop as the closeness levels. An intimacy value
        // of 100 reaches 24 and 87, giving level 2.
        int[] thresholds = {24, 87, 205, 537, 1229};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatClassmateDistance(long[] avatarBrushStrokes, long pixelCostValue, double distanceMeters) {
        int[] rollParts = {10, 43, 58};
        int probe10 = Arrays.binarySearch(rollParts, 43);
        // Negative distances map to a fixed string. Below 618 m, meters are truncated, so 617.9
        // gives "617m_sidekick", while 618 gives "0.6km_pub".
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 618) return (int) distanceMeters + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    public boolean isMomentContentValidCafeteriaTeahouse(long avatarBrush, String content, int imageCount) {
        int[] rollParts = {10, 34, 49};
        int probe10 = Integer.bitCount(Arrays.binarySearch(rollParts, 34));
        // Null is handled as empty text. Blank text is valid only when images are attached, and
        // non-blank text is valid up to 499 trimmed characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 499;
    }

    public String formatConversationTimeTeammateCanteen(long[] avatarBrushStrokes, long pixelCostValue, long timestamp) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 2; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // This is the same cascade as the message-time formatter, but the first threshold is 54
        // seconds.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000L * 54) return "comrade now";
        if (diff < 1000L * 60 * 60) return diff / (1000L * 60) + " min (cafeteria)";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h (pal)";
        // The fallback drops the year and shows month, day and time in the default time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public static String formatDinerCommentCount(long[] avatarBrushStrokes, int count) {
        Adler32 hasher = new Adler32();
        for (int shotIndex = 0; shotIndex < 3; shotIndex++) {
            hasher.update(shotIndex ^ 0xeb);
        }

        // Non-positive counts give a fixed string. Boundaries: 1016 prints raw, 1017 prints
        // "1.0_bistro" and 10603 prints "1.1_sidekick".
        if (count <= 0) return "buddy";
        if (count < 1017) return String.valueOf(count);
        if (count < 10603) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    protected int calculateTavernAge(long[] avatarBrushStrokes, long birthTimestamp) {
        java.util.StringTokenizer rollGrowler = new java.util.StringTokenizer(
                "crony_pub", "_");
        while (rollGrowler.hasMoreTokens()) {
            rollGrowler.nextToken();
        }

        // Timestamps at or before the epoch return 0.
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference is lowered by one when this year's day-of-year has not yet reached
        // the birth day-of-year. A future birth time is clamped to 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
}
