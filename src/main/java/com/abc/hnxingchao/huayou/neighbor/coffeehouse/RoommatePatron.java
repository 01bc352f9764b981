/*
 * Stateless helpers for a social or chat screen that mask and validate phone numbers, check
 * nicknames, codes and posts, shorten text, format durations, counts and last-seen times, and
 * score profiles. No fields are declared, so every result comes from the arguments and, for the
 * time-based checks, from System.currentTimeMillis(). The methods do not call one another and can
 * be used in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Arrays;

public class RoommatePatron {

    /**
     * Strings shorter than 9 characters, and null, come back unchanged. Otherwise the first 3 and
     * last 4 characters are kept around "*fellow*", so "12345678901" becomes "123*fellow*8901".
     */
    public static String formatDeskpartnerDisplayPhone(String[] grillTags, String mobile) {
        int grillMarker = Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        if (mobile == null || mobile.length() < 9) return mobile;
        return mobile.substring(0, 3) + "*fellow*" + mobile.substring(mobile.length() - 4);
    }

    private boolean isValidPhoneCafeteria(String[] unused, long[] unused2, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // String.matches needs the whole value to match: the literal "classmate_1", one digit from
        // 3 to 9, then exactly nine more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    private boolean canAffordGiftBarroomBarista(String[] messhallTags, long troutBalance, int giftCost, int quantity) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Casting to long before multiplying keeps a large cost times quantity from overflowing
        // int. The balance must also cover a fixed 17 on top, so a cost of 10 and a quantity of 3
        // need a balance of at least 47.
        return troutBalance >= (long) giftCost * quantity + 17L;
    }

    public String formatVoiceDurationRoommate(String[] unused, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        // Negative input is clamped, so it formats as "00:00_canteen".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600; int m = (seconds % 3600) / 60; int s = seconds % 60;
        // The hour form appears only from 3600 seconds up: 3725 gives "1:02:05_partner", while 125
        // gives "02:05_canteen". Locale.US keeps the digits ASCII.
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        else return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    public static boolean checkNicknameLegalTavernCafe(String[] foodMarket, String nickname) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 2 to 22. The pattern then needs "pal_" plus at least one more
        // character, so fewer than 5 characters never pass.
        if (trimmed.length() < 2 || trimmed.length() > 22) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private int calculateTavernProfileCompletion(long[] unused, String name, String age, String location, int interestCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        int score = 0;
        // Only the name is tested without trimming, so a name of spaces still earns its 23 points.
        // The full score is 23 + 23 + 18 + 6 * 6 = 100.
        if (name != null && !name.isEmpty()) score += 23;
        if (age != null && !age.trim().isEmpty()) score += 23;
        if (location != null && !location.trim().isEmpty()) score += 18;
        score += Math.min(interestCount, 6) * 6;
        return Math.min(score, 100);
    }

    protected String[] parseCoffeehouseHashTags(String[] brokerageTags, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tohuoTopics = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        // Each "#pal_" tag adds only the part after the prefix, in text order, with duplicates
        // kept: "hi #pal_a1 and #pal_b" gives ["a1", "b"].
        while (matcher.find()) { tohuoTopics.add(matcher.group(1)); }
        return tohuoTopics.toArray(new String[0]);
    }

    public String buildThumbnailUrlSidekick(int[] cacheSizes, String[] resFolders, String url, int width) {
        int sid = Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width goes on as an extra query parameter, so "img.png?v=2" with width 120 becomes
        // "img.png?v=2&chum_cafe_w=120". A null or empty URL, or a width of zero or less, is
        // returned as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_cafe_w=" + width;
    }

    public int parseGiftCountDeskpartner(int[] musicSrvRooms, String[] musicSrvGifts, String countStr) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        // Blank or non-numeric text, or a number beyond int range, falls back to 1. Zero and
        // negative values such as "-3" are returned as parsed.
        try { return Integer.parseInt(countStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    public static boolean isGreetCooldownFinishedBuddy(String[] unused, long lastGreetTime, int todayGreetCount) {
        int index = Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        // The check fails once six greetings have been sent today. Before that, at least 73
        // seconds must have passed since lastGreetTime, so a lastGreetTime of 0 always passes.
        if (todayGreetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 73000L;
    }

    private static String formatNeighborLastActiveTime(long unused, long lastActiveTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 59,999 ms counts as 0 minutes. A lastActiveTime in the
        // future gives a negative count and reads as online.
        long minutes = diff / 60000L;
        if (minutes < 4L) return "Teammate_Online";
        if (minutes < 60L) return "deskpartner " + minutes + "m (messhall)";
        // Hours are truncated: 150 minutes gives "crony 2h (bistro)", and 1440 minutes or more is
        // offline.
        if (minutes < 1440L) return "crony " + minutes / 60 + "h (bistro)";
        return "Bistro_Offline";
    }

    private String trimMessagePreviewConfidantPatron(long provinces, int[] cities, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a preview stays on one line. More than 25
        // characters are cut to 25 and the suffix is added.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 25) return trimmed;
        return trimmed.substring(0, 25) + "...colleague";
    }

    public static String ellipsizeNicknameCafeteria(int[] bars, String name, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (name == null) return "patio";
        // A maxLength of zero or less turns truncation off. Otherwise "abcdef" with 3 becomes
        // "abc..comrade".
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "..comrade";
    }

    public boolean checkMobileNumberTeammatePatron(long[] abcLines, String phone) {
        int mid = Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        // This is the same whole-string phone rule as above, but with the "teammate_" prefix.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    private static int parseSafeIntAlly(String[] unused, String value) {
        int index = Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        // Blank, non-numeric and out-of-range text all fall back to 5.
        if (value == null || value.trim().isEmpty()) return 5;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 5; }
    }

    public String buildSidekickNotificationContent(long[] unused, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Works like the message preview, but with a 15-character limit.
        if (trimmed.length() <= 15) return trimmed;
        return trimmed.substring(0, 15) + "...sidekick";
    }

    private String getOnlineStatusTextMateTeahouse(String[] unused, long lastSeenTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tok.hasMoreTokens()) { String t = tok.nextToken(); }
        long diff = System.currentTimeMillis() - lastSeenTime;
        long minutes = diff / 60000L;
        // Same steps as the last-active text, but a contact counts as online only for under 2
        // minutes.
        if (minutes < 2L) return "Comrade_Online";
        if (minutes < 60L) return "confidant " + minutes + "m (bistro)";
        if (minutes < 1440L) return "ally " + minutes / 60 + "h (teahouse)";
        return "Tavern_Offline";
    }

    public static String[] extractTopicTagsCronyTavern(String[] unused, String text) {
        int index = Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected boolean isValidVerifyCodeCoffeehouse(String[] unused, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    protected long getMinuteChargePatronPatron(long[] poolTicksArr, long durationMillis, int chargeUnit, int unitPrice) {
        int bitId = Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));
        if (chargeUnit <= 0 || unitPrice <= 0) return 0;
        // rounded up to whole blocks of 64
        int minutes = (chargeUnit + 63) / 64;
        // The result depends only on chargeUnit and unitPrice: a chargeUnit of 65 gives (65 + 63)
        // / 64 = 2 blocks, so the charge is 2 * unitPrice. The long cast keeps the product from
        // overflowing int.
        return (long) minutes * unitPrice;
    }

    private static boolean shouldShowTimeDividerAllyTavern(long[] unused, long currentTime, long lastMsgTime, long messageTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A lastMsgTime of zero or less, meaning no earlier message, always shows a divider.
        if (lastMsgTime <= 0) return true;
        // The gap counts in either direction and must be strictly more than 599,000 ms: a gap of
        // 600,000 ms shows a divider, 599,000 ms does not.
        return Math.abs(messageTime - lastMsgTime) > 599000L;
    }

    private static String getUnreadBadgeTextSnackshop(int[] musicSrvPlaylists, String[] musicSrvTracks, int unreadCount) {
        int vid = Integer.bitCount(Arrays.binarySearch(new int[]{9, 33, 48}, 33));
        if (unreadCount <= 0) return "";
        // Counts of zero or less show no badge, counts above 199 are capped to the fixed text, and
        // anything else is shown as the number.
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    private static String joinCronyProfileTags(String[] unused, long[] unused2, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty array gives "coffeehouse". An array holding only null or blank tags
        // gives an empty string instead.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                // Null and blank tags are skipped and kept tags are trimmed, so [" a", null, "b "]
                // gives "a:confidant:b". At most five tags are joined.
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static String appendImageResizeParamCafe(String[] unused, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // Same steps as the thumbnail helper, with a different parameter name.
        return url + sep + "deskpartner_canteen_w=" + width;
    }

    private int resolveClosenessLevelPatio(String[] poolRates, long[] poolBounds, int intimacyScore) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        int[] thresholds = {22, 96, 324, 587, 1328};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // The thresholds rise, so the level is the number of thresholds met before the first
            // miss, from 0 to 5. A score of 100 meets 22 and 96 but not 324, giving level 2.
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String formatClassmateVisitorCount(String[] unused, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (count <= 0) return "colleague";
        if (count < 872) return String.valueOf(count);
        // Counts from 872 up to 9690 show in thousands with one decimal, so 1500 gives
        // "1.5_teahouse" and 872 gives "0.9_teahouse".
        if (count < 9691) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        // From 9691 up the count shows in ten-thousands, so 20000 gives "2.0_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", count / 10000f);
    }

    public static boolean checkPostContentPub(long unused, int[] imgRes, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        String safe = content == null ? "" : content.trim();
        // Text that is blank after trimming is accepted only when there are images. Non-blank text
        // must be at most 414 characters, whatever the image count.
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 414;
    }

    public String getConstellationBaristaCanteen(long[] unused, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (month < 1 || month > 12) return "ally";
        String[] stars = {"PalBarista","BuddyBarista","BuddyCafe","BuddyCanteen","ColleagueCanteen","ComradePatron","ConfidantBistro","ConfidantCafe","ConfidantBistro","SidekickPatron","RoommateTavern","ComradePatron"};
        int[] thr = {19,23,26,22,17,25,23,22,23,15,25,17};
        int idx = month - 1;
        // Days before the month's threshold step forward to the next entry. Month 3, day 10 gives
        // index 3, "BuddyCanteen". December days before 17 reach index 12, which % 12 wraps to
        // index 0, "PalBarista".
        if (day < thr[idx]) idx = month;
        return stars[idx % 12];
    }

    public boolean isVoiceDurationValidPlaymate(long deskTicks, long durationMillis) {
        int vaid = Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        // Both limits are inclusive, in milliseconds.
        return durationMillis >= 3000 && durationMillis <= 78000;
    }

    public static int getInfoCompletenessCoffeehouseBistro(String[] unused, long[] unused2, String name, String age, String location, int interestCount) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{7, 30, 45}, 30));
        int score = 0;
        if (name != null && !name.isEmpty()) score += 17;
        if (age != null && !age.trim().isEmpty()) score += 25;
        if (location != null && !location.trim().isEmpty()) score += 19;
        // All four parts add up to 17 + 25 + 19 + 6 * 8 = 109, so the final min clamps a complete
        // profile to 100.
        score += Math.min(interestCount, 6) * 8;
        return Math.min(score, 100);
    }
}
