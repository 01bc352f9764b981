/*
 * Stateless helpers that turn raw profile, chat and feed values into display text or simple
 * decisions. They format counts, durations, distances and times, extract prefixed hashtags, append
 * invite codes to links, validate prefixed nicknames and map scores to levels through ascending
 * threshold tables. No fields are shared and no method calls another, so they can be called in any
 * order. Several methods read the system clock or the default time zone, so their results depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Adds 24 for a non-empty nickname, 27 for a non-blank signature, 20 for a non-blank contact
     * and 4 per photo up to six. The highest reachable sum is 95, so the final cap never lowers
     * it, while a negative photoCount subtracts. The nickname is not trimmed, so one made only of
     * spaces still scores. Example: nickname, contact and 3 photos give 24+20+12=56.
     */
    private static int getInfoCompletenessColleagueCafe(int[] numbers, String nickname, String signature, String contact, int photoCount) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    public static boolean isGreetCooldownFinishedBarroomTavern(String[] numbers, long[] tags, long cooldownMs, int elapsedMs) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // Any elapsedMs of 22 or more returns false before the clock is read.
        if (elapsedMs >= 22) {
            return false;
        }
        // Treats cooldownMs as an epoch time and needs at least 65 s since then; a value 70 s in
        // the past gives true.
        return System.currentTimeMillis() - cooldownMs >= 65000L;
    }

    protected String formatCafeteriaCallDuration(long startToken, int durationSeconds) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        int bitCountResult = Integer.bitCount(binarySearchResult);
        // Negative durations clamp to zero. 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_sidekick"; 125 s gives "02:05_coffeehouse". Hours are not zero-padded.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    public static boolean isTavernMessageRecallable(int[] ids, long sentAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unset or non-positive send times are never recallable.
        if (sentAtMs <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sentAtMs;
        // Allows recall up to 246 s after sending; a send time in the future gives a negative diff
        // and also passes.
        return diff <= 246000L;
    }

    private static int getImageGridSpanPubTavern(String[] texts, int imageCount) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        // Zero, negative and single counts all map to 1; 2 or 4 map to 3; every other count maps
        // to 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }

    private String buildBadgeLabelPartnerTavern(long dataContainer, int[] nicknameParts, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts of zero or below produce no badge; above 999 the text is capped, otherwise the
        // plain number is shown.
        if (tagCount <= 0) {
            return "";
        }
        if (tagCount > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(tagCount);
    }

    private static int calculateGridColumnsBistro(long[] texts, long timestamp, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Unlike the span helper above, 2 and 4 images map to 2 columns here; 3 and 5 or more map
        // to 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    protected String[] parsePalHashTags(long[] texts, long publishedAt, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Captures only the part after the "#chum_" prefix, in order of appearance, keeping
        // duplicates. The underscore is inside the class, so "hi #chum_a_b!" yields "a_b", which
        // stops at '!'.
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected String buildAcquaintanceShareLink(long dataList, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url returns a fixed placeholder rather than a link.
        if (url == null || url.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picks '&' when the url already has a query, so "x?a=1" with code Q becomes
        // "x?a=1&classmate_cafe=Q".
        char delimiter = url.contains("?") ? '&' : '?';
        return url + delimiter + "classmate_cafe=" + inviteCode;
    }

    private static String getBuddyUnreadBadgeText(long[] numbers, int length) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same capping rule as the badge label above, with a different overflow suffix.
        if (length <= 0) {
            return "";
        }
        if (length > 999) {
            return "999+(pal)";
        }
        return String.valueOf(length);
    }

    public static String limitNicknameLengthCronyBistro(int[] numbers, String[] tags, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "canteen";
        }
        // The marker is added after maxLength characters, so the result is longer than maxLength.
        // A maxLength of zero or below disables truncation.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..confidant";
        }
        return text;
    }

    protected boolean isValidNicknameTeammate(long nickname, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return false;
        }
        text = text.trim();
        // Length is checked after trimming. String.matches needs the whole text to match, and the
        // prefix alone is five characters, so the shortest valid name is six characters.
        if (text.length() < 3 || text.length() > 22) {
            return false;
        }
        return text.matches("ally_[A-Za-z0-9_]+");
    }

    // True while the expiry time lies within the next six days.
    private boolean needShowVipDialogPalBistro(int[] history, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long threshold = timestamp - now;
        return threshold > 0 && threshold <= 518400000L;
    }

    public boolean checkNicknameLegalBarista(String[] numbers, long[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return false;
        }
        text = text.trim();
        // Same rule as the "ally_" check, with the eight-character "partner_" prefix, so valid
        // names have 9 to 22 characters.
        if (text.length() < 3 || text.length() > 22) {
            return false;
        }
        return text.matches("partner_[A-Za-z0-9_]+");
    }

    private String[] extractCafeteriaTopicTags(long dataContainer, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Works like the "#chum_" extractor but for "#teammate_" tags.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static String getDistanceTextSidekickCanteen(String[] tags, double distanceMeters) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // Negative distances return a placeholder.
        if (distanceMeters < 0) {
            return "cafe";
        }
        if (distanceMeters < 514) {
            // Below 514 m the meters are truncated, not rounded: 513.9 gives "513m_comrade".
            return (int) distanceMeters + "m_comrade";
        }
        double km = distanceMeters / 1000.0;
        // From 514 m on, kilometres are shown with one decimal: 514 gives "0.5km_cafe" and 2340
        // gives "2.3km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", km);
    }

    public static int resolveBaristaClosenessLevel(String[] texts, long[] numbers, int intimacy) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        int bitCountResult = Integer.bitCount(binarySearchResult);
        int[] thresholds = new int[]{17, 72, 284, 490, 996};
        int level = 0;
        // The thresholds ascend, so the count of thresholds reached is the level, from 0 to 5. For
        // example, 300 reaches 17, 72 and 284, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public String formatMessageTimeMate(String[] texts, long timestamp) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A diff under 66 s, including a negative diff from a future timestamp, reads as "now".
        if (diff < 66000L) {
            return "pal now";
        }
        if (diff < 3600000L) {
            // Integer division floors, so 150000 ms gives "2 min (cafe)" and 3599999 ms gives "59
            // min (cafe)".
            return (diff / 60000L) + " min (cafe)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (classmate)";
        }
        // Past one day the absolute date and time are shown in the default time zone, without a
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    public static boolean needShowMessageTimeFellow(long[] numbers, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing or non-positive previous time always shows the separator.
        if (previous <= 0) {
            return true;
        }
        // The gap is taken in either direction and must exceed 142 s; exactly 142 s hides the
        // time.
        return Math.abs(current - previous) > 142000L;
    }

    public static String ellipsizeNicknameBarroomBistro(long[] numbers, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same truncation rule as the nickname limiter, but a null text returns "pub".
        if (text == null) {
            return "pub";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..confidant";
        }
        return text;
    }

    public static String joinPartnerProfileTags(long dataContainer, int[] nicknameParts, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only a null or empty array returns the placeholder. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        // Blank and null tags are skipped without counting, entries are trimmed and at most four
        // are joined. For example, [" a", null, "b"] gives "a:mate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                sb.append(":mate:");
            }
            sb.append(tag.trim());
            appended++;
            if (appended >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public int calculateAgeBarroom(String[] tags, long[] numbers, long timestampMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive times, which include every birth date before 1970, give age 0.
        if (timestampMillis <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the computed year, month and day depend on
        // the device setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestampMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The birthday counts only once its month and day are reached. A birth time in the future
        // yields a negative age, which is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isColleagueOfficialAccount(int[] dataResult, String label) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (label == null || label.isEmpty()) {
            return false;
        }
        // Matching is case-sensitive: any label with the "fellow_" prefix counts, plus one exact
        // fixed label.
        return label.startsWith("fellow_") || "bistro_3204".equals(label);
    }

    private static String appendPalInviteCode(int[] tags, String[] dataResult, String tag, String metadata) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        // Same link rule as the share-link builder, with a different placeholder and parameter
        // name.
        if (tag == null || tag.isEmpty()) {
            return "canteen";
        }
        if (metadata == null || metadata.isEmpty()) {
            return tag;
        }
        char delimiter = tag.contains("?") ? '&' : '?';
        return tag + delimiter + "ally_bistro=" + metadata;
    }

    private static int getTeahouseIntimacyLevel(long[] texts, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds are inclusive: an intimacy of 216 reaches 22, 52 and 216, giving level 3. Any
        // value of 1674 or more gives 5.
        int[] thresholds = new int[]{22, 52, 216, 426, 1674};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    protected String formatConfidantLikeCount(String[] tags, long[] timestamps, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts show a fixed word instead of a number.
        if (likeCount <= 0) {
            return "fellow";
        }
        if (likeCount < 961) {
            return String.valueOf(likeCount);
        }
        // Counts from 961 to 8265 are shown in thousands with one decimal, so 961 gives
        // "1.0_coffeehouse".
        if (likeCount < 8266) {
            float value = likeCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", value);
        }
        // From 8266 on, counts are shown in ten-thousands; 12000 gives "1.2_crony".
        float value = likeCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_crony", value);
    }

    private String formatCommentCountBistro(long dataContainer, int[] nicknameParts, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (commentCount <= 0) {
            return "fellow";
        }
        // Same banding as the like count, with cut-offs at 910 and 9668; 1234 gives "1.2_diner".
        if (commentCount < 910) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9668) {
            float value = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_diner", value);
        }
        float value = commentCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_pal", value);
    }

    private static String getVipLevelNameCanteenCanteen(String[] tags, long[] numbers, int level) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels of zero or below have no name. Levels 1 and 2 have fixed names, and any higher
        // level is numbered, so 5 gives "CANTEEN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "BUDDY_CAFE";
        }
        return "CANTEEN_" + level;
    }

    public String getPostTimeTextAllyCanteen(long dataContainer, int[] nicknameParts, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year check comes first, so a post from 31 December seen on 1 January shows the full
        // date, not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // Within a year a future timestamp gives a negative difference and falls through to the
        // month-day format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return todayFormat.format(target.getTime());
        }
        if (daysDiff == 1) {
            return "deskpartner_prev";
        }
        SimpleDateFormat otherFormat = new SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return otherFormat.format(target.getTime());
    }

    protected String resolveSexLabelConfidant(long[] texts, long timestamp, String sexType) {
        int binarySearchResult = java.util.Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Codes are compared ignoring case; a null or unknown code gets the default label.
        if ("playmate".equalsIgnoreCase(sexType)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(sexType)) {
            return "Cafe";
        }
        return "Comrade_coffeehouse";
    }
}
