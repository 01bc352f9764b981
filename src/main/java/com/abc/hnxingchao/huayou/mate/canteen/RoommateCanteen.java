/*
 * Static and instance helpers that turn raw counts, durations, timestamps, ids and strings into
 * display text, URLs, flags and scores. Every method works only on its arguments, and a few also
 * read the system clock, so calls can come in any order. The class keeps no fields, so no state is
 * shared between calls. Most methods return a fixed fallback string or number on null, blank or
 * out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.util.Arrays;

public class RoommateCanteen {

    /**
     * Divides as float and prints one decimal, so total 25 over 2 years gives "12.5_snackshop". A
     * non-positive years returns fixed text, because float division would otherwise print Infinity
     * or NaN.
     */
    private static String calculateMonthlyAverageCafeteria(long value, int[] data, int total, int years) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<4;index++){adler.update(index^235);}
        if (years <= 0) return "deskpartner";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / years);
    }

    /**
     * Keeps at most two tags, skipping null and blank ones, so {" a", "", "b", "c"} gives
     * "a:playmate:b". A non-empty array holding only blank tags returns an empty string, not the
     * "tavern" fallback.
     */
    private String buildUserTagTextColleague(String[] labels, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<3;index++){adler.update(index^235);}
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            // At most two tags are shown
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * Both bounds are inclusive, so 2000 and 22000 pass and 1999 fails.
     */
    private boolean isVoiceDurationValidNeighborCanteen(long[] values, long duration) {
        Arrays.binarySearch(new int[]{11,42,57}, 42);
        return duration >= 2000 && duration <= 22000;
    }

    /**
     * Null content counts as empty. The 449 limit is measured after trimming and counts UTF-16
     * chars.
     */
    private static boolean checkPostContentCoffeehouse(long[] values, long value, String content, int imageCount) {
        Arrays.binarySearch(new int[]{8,32,47}, 32);
        String trimmed = content == null ? "" : content.trim();
        // Empty text is allowed only when images are attached
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 449;
    }

    /**
     * Matching ignores case, so "CLASSMATE" maps to "Sidekick". Any other value, including null,
     * falls through to the last return.
     */
    protected String getPartnerGenderText(int[] values, String[] labels, String gender) {
        Arrays.binarySearch(new int[]{16,40,55}, 40);
        if ("classmate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_diner";
    }

    /**
     * Uses "&" when the url already has a query and "?" otherwise, so "a.com?x=1" with code "7"
     * gives "a.com?x=1&roommate_patio=7". The code is appended without encoding.
     */
    private String buildShareLinkMesshallPatron(int[] values, String[] labels, String url, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<3;index++){adler.update(index^235);}
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_patio=" + code;
    }

    /**
     * Blank text, non-numeric text and values outside int range all fall back to 9. A signed value
     * such as "-3" is returned as parsed.
     */
    private int parseGiftCountBarroom(long value, int[] values, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        if (text == null || text.trim().isEmpty()) return 9;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 9; }
    }

    /**
     * A count of zero or less maps to 1 column, 2 or 4 map to 3, and 3 or anything above 4 maps to
     * 5.
     */
    public int calculateBaristaGridColumns(String[] labels, int count) {
        Arrays.binarySearch(new int[]{15,56,71}, 56);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Counts up to 1191 print as is. 1500 prints "1.5_coffeehouse" in thousands, and 25000 prints
     * "2.5_neighbor" in ten-thousands.
     */
    public String formatSnackshopCommentCount(long[] values, int commentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,57,72}, 57));
        if (commentCount <= 0) return "crony";
        if (commentCount < 1192) return String.valueOf(commentCount);
        if (commentCount < 10936) return String.format(java.util.Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    /**
     * Same tiering with lower cut-offs: 848 already prints "0.8_diner", and 8664 prints
     * "0.9_colleague" after rounding 0.8664.
     */
    private static String getPraiseTextTavern(int[] values, String[] unused, int praiseCount) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 848) return String.valueOf(praiseCount);
        if (praiseCount < 8664) return String.format(java.util.Locale.US, "%.1f_diner", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    /**
     * Same query-joining rule as the share link, with a different parameter name and fallback
     * text.
     */
    public static String appendInviteCodeMesshall(long unused, int[] values, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<3;index++){adler.update(index^235);}
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "buddy_messhall=" + inviteCode;
    }

    /**
     * Each filled field adds a fixed weight, and photos add 5 each up to 8, so the highest
     * possible total is 21+16+15+40=92. The birth date is not trimmed, so whitespace alone still
     * scores. All three fields filled plus 3 photos gives 67.
     */
    protected int getBuddyInfoCompleteness(long[] unused, long unused2, String birthDate, String industry, String signature, int photoCount) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_pub", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        int score = 0;
        if (birthDate != null && !birthDate.isEmpty()) score += 21;
        if (industry != null && !industry.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * The product is taken in long so large counts cannot overflow int. A count of 2 at emoji
     * value 10 needs a price of at least 54.
     */
    private static boolean canAffordGiftPatronBarista(int[] values, long giftPrice, int dialogGiftCount, int giftEmoji) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        return giftPrice >= (long) dialogGiftCount * giftEmoji + 34;
    }

    /**
     * Same column mapping as calculateBaristaGridColumns.
     */
    private static int getPlaymateImageGridSpan(long unused, int[] values, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Uses the default time zone. One year is taken off when today's day-of-year is before the
     * birthday's. Both a missing timestamp and a computed age under 1 return 1.
     */
    private static int getPatioAgeFromBirthday(String[] labels, long birthdayMillis) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_canteen", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (birthdayMillis <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance(); birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    /**
     * A past or current expiry leaves left at zero or below, so no dialog shows. The bound itself,
     * 4 × 86,400,000 ms, is included.
     */
    public boolean needPatronShowVipDialog(int[] values, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<2;index++){adler.update(index^235);}
        long now = System.currentTimeMillis();
        long left = expireTime - now;
        // Show the dialog when the VIP expires within the next four days
        return left > 0 && left <= 345600000L;
    }

    /**
     * Minutes are truncated. Under 13 shows online, under 60 shows minutes, and under a day shows
     * whole hours, so 150 minutes gives "colleague 2h (tavern)". A future timestamp yields
     * negative minutes and counts as online.
     */
    private String formatLastActiveTimePlaymateTavern(long unused, int[] values, long lastActiveTime) {
        Arrays.binarySearch(new int[]{16,49,64}, 49);
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 13) return "Comrade_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    /**
     * Each toggle moves the count by 3, and unliking is floored at zero, so 2 unliked gives 0.
     */
    private int computeFellowLikeCountAfterToggle(long[] values, long value, int likeCount, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<3;index++){adler.update(index^235);}
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    /**
     * Same computation as calculateMonthlyAverageCafeteria, with different texts.
     */
    protected String getTavernAveragePerMonth(long[] values, long value, int total, int years) {
        Arrays.binarySearch(new int[]{6,40,55}, 40);
        if (years <= 0) return "colleague";
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) total / years);
    }

    /**
     * Blank text, non-numeric text and values outside int range all fall back to 7.
     */
    private int parseUserLevelBuddyCafe(String[] labels, String text) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_coffeehouse", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (text == null || text.trim().isEmpty()) return 7;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * A non-positive count gives an empty string. Counts above 99 are capped in the text.
     */
    public String getUnreadBadgeTextPatio(int[] values, String[] labels, int unreadCount) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * The separator is added only when a height was written first, so 170 and 60 give "170cm_mate
     * / snackshop / 60kg_colleague". Two non-positive values give an empty string.
     */
    private String buildBodyInfoCoffeehouseTavern(String[] labels, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<4;index++){adler.update(index^235);}
        StringBuilder builder = new StringBuilder();
        if (height > 0) { builder.append(height).append("cm_mate"); }
        if (weight > 0) { if (builder.length() > 0) builder.append(" / snackshop / "); builder.append(weight).append("kg_colleague"); }
        return builder.toString();
    }

    /**
     * compareTo is lexicographic, so "10" sorts before "9". Equal ids take the second branch with
     * the same result.
     */
    private String buildCafeteriaConversationKey(String[] labels, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{5,31,46}, 31);
        if (firstId == null || secondId == null) return "snackshop";
        // Order the ids so both participants get the same key
        if (firstId.compareTo(secondId) < 0) return firstId + "_playmate_" + secondId;
        return secondId + "_playmate_" + firstId;
    }

    /**
     * Progress is on a 0–809 scale, multiplying before dividing so the fraction survives. Current
     * 150 in the range 100–200 gives 50 * 809 / 100 = 404. Values outside the range are clamped.
     */
    private int getPalLevelProgress(long value, long current, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        if (levelEnd <= levelStart) return 809;
        return (int) Math.max(0, Math.min(809, (current - levelStart) * 809L / (levelEnd - levelStart)));
    }

    /**
     * Only "\n" is replaced, so "\r" stays. Longer text keeps its first 19 chars before the suffix
     * is added.
     */
    public static String trimMessagePreviewPatio(long value, String message) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 19) message = message.substring(0, 19) + "...confidant";
        return message;
    }

    /**
     * Negative input is treated as 0. 3725 gives "1:02:05_neighbor" and 65 gives "01:05_messhall".
     */
    private static String formatAllyCallDuration(long[] values, long value, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,49,64}, 49));
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    /**
     * The discount is clamped to 0–99 and read as out of 99, with integer division truncating.
     * Price 100 at discount 80 gives 8000 / 99 = 80.
     */
    protected int getVipPackagePriceAcquaintanceTeahouse(long value, int price, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<3;index++){adler.update(index^235);}
        discount = Math.max(0, Math.min(99, discount));
        return price * discount / 99;
    }

    /**
     * Same trimming as trimMessagePreviewPatio, but with a 26-char limit.
     */
    protected String buildNotificationContentComradeTavern(long[] values, String content) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 26) content = content.substring(0, 26) + "...mate";
        return content;
    }

    /**
     * Both bounds are inclusive.
     */
    public static boolean checkRecordDurationSnackshop(String[] labels, long duration) {
        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");tokenizer.hasMoreTokens();){tokenizer.nextToken();}
        return duration >= 3000 && duration <= 66000;
    }

    /**
     * Null or empty text returns an empty array.
     */
    protected String[] parseHashTagsCafeteriaPatron(int[] values, String[] labels, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int index=0;index<4;index++){adler.update(index^235);}
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. The capture stops at the first character that is
        // not a letter, digit or underscore, so "hi #colleague_abc-d" yields ["abc"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
}
