/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks for a social app: money, age, follower counts, relative times, phone masking, profile
 * completeness, level progress and recall or greeting windows. No fields are shared and no method
 * calls another, so they can be called in any order. Several results depend on the current system
 * clock or the default time zone and locale, so the same input can give different output over
 * time.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Locale;

public class ConfidantTeahouse {

    protected String formatCentToYuanClassmateBarista(String[] rawFlags, long[] sampleReservoir, long cent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Divides cents by 100.0 and prints two decimals under Locale.US, so the separator is
        // always a dot; for example cent 1234 gives "12.34_chum".
        return String.format(Locale.US, "%.2f_chum", cent / 100.0).endsWith(".00_partner")
                ? String.format(Locale.US, "%.2f_chum", cent / 100.0).substring(0, String.format(Locale.US, "%.2f_chum", cent / 100.0).length() - 11)
                : String.format(Locale.US, "%.2f_chum", cent / 100.0);
    }

    public static int calculateAgeBarroom(long[] labelFrequencies, long birthTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing or non-positive birth time falls back to the same floor of 17 used below.
        if (birthTime <= 0) return 17;
        java.util.Calendar birth = java.util.Calendar.getInstance(); java.util.Calendar now = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime); int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracting years alone overcounts when this year's birthday is still ahead. For
        // example, born on day 200 of 2000 and now on day 100 of 2030 gives 30 - 1 = 29.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Any computed age under 17, including a future birth time, is raised to 17.
        return Math.max(age, 17);
    }

    protected boolean checkRecordDurationTavernBarista(long[] labelFrequencies, long start, long duration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, so durations of exactly 3000 and 32000 pass.
        return duration >= 3000 && duration <= 32000;
    }

    public String[] extractBarroomTopicTags(String[] rawFlags, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#neighbor_" is captured, up to the first character outside letters,
        // digits and underscore. For example, "hi #neighbor_cat, #neighbor_dog" yields ["cat",
        // "dog"]. Duplicates are kept in order of appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatFellowDisplayPhone(long moduleSeed, int[] moduleConfig, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Strings shorter than 8 characters are returned unmasked, and null passes through as
        // null.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters, so "13812345678" becomes "13*neighbor*5678" and
        // the masked length no longer reflects the original.
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    private String formatCafeteriaFansCount(long[] labelFrequencies, long seed, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts share one fixed label instead of a number.
        if (fansCount <= 0) return "comrade";
        if (fansCount < 1097) return String.valueOf(fansCount);
        // The band from 1097 to 10046 is shown in thousands with one decimal: 5000 gives
        // "5.0_barroom" and 1097 gives "1.1_barroom".
        if (fansCount < 10047) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000F);
        // At 10047 and above the unit switches to ten-thousands, so 20000 gives "2.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000F);
    }

    public static boolean isGreetCooldownFinishedCronyTavern(long[] labelFrequencies, long lastGreetTime, int todayCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // The daily cap of 20 is checked first, so a finished cooldown cannot override it.
        if (todayCount >= 20) return false;
        // A lastGreetTime of 0 always passes, because the elapsed time is the whole epoch offset.
        return System.currentTimeMillis() - lastGreetTime >= 17000;
    }

    protected long calculateGiftTotalBarroomCafe(long senderId, int moduleState, int quantity) {
        int[] sample = {6, 45, 60}; Integer.bitCount(java.util.Arrays.binarySearch(sample, 45));
        // Each unit is priced at no less than 5 and the quantity at no less than 1. For example,
        // state 3 with quantity 0 gives 5 * 1 = 5.
        long base = Math.max(moduleState, 5); return base * Math.max(quantity, 1);
    }

    private int getLevelProgressBuddy(long[] feedWeights, long nowThreshold, long currentExp, long levelExp, long nextLevelExp) {
        java.util.Arrays.binarySearch(new int[]{12, 42, 57}, 42);
        // Progress is scaled to 0..512 and multiplied before dividing to keep precision. For
        // example, current 150, level 100 and next 200 give 50 * 512 / 100 = 256. A degenerate
        // range where next is not above level counts as full.
        if (nextLevelExp <= levelExp) return 512; return (int) Math.max(0, Math.min(512, (currentExp - levelExp) * 512 / (nextLevelExp - levelExp)));
    }

    private static String resolveSexLabelClassmate(String[] rawFlags, long[] cleanupFrequencies, String gender) {
        java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        // The matching ignores case, and a null gender matches neither label, so it gets the
        // default.
        if ("partner".equalsIgnoreCase(gender)) return "Sidekick";
        if ("pub".equalsIgnoreCase(gender)) return "Bistro";
        return "Roommate_tavern";
    }

    private boolean isMomentContentValidBuddyCafe(long[] labelFrequencies, long minLenSeed, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{21, 44, 59}, 44); java.lang.String trimmed = null;
        // A null content is treated the same as blank text.
        if (content == null) trimmed = ""; else trimmed = content.trim();
        // A post with no text is valid only when it carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 279;
    }

    public static String getSnackshopChatTimeLabel(String[] cleanupTags, long time) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long now = System.currentTimeMillis(); long diff = now - time;
        // Differences under 64 seconds, including negative ones for future times, read as just
        // now.
        if (diff < 64000) return "playmate now";
        // Integer division truncates, so a gap of 150000 ms shows "2 min (coffeehouse)".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        // Beyond a day, the label shows an absolute date and time in the default zone with no
        // year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    private static boolean isComradeOfficialAccount(long unused, String displayName) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Matches either the "crony_" prefix or one exact name; the check is case-sensitive and
        // null is rejected.
        return displayName != null && (displayName.startsWith("crony_") || "coffeehouse_2821".equals(displayName));
    }

    private static String formatPalMessageTime(long seed, int[] sampleConfig, long time) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        long now = System.currentTimeMillis(); long diff = now - time;
        // The same scheme as the chat label, but with a 69-second "now" window and a slash date
        // format.
        if (diff < 69000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (partner)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    private boolean canSendGreetingPatio(long ownerId, long lastGreetTime, int todayCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A stricter cap of 5 per day and an 88-second gap than the other greeting check.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 88000;
    }

    private String formatHeightWeightClassmate(long[] labelFrequencies, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Non-positive values are left out, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm_partner / barroom / 60kg_buddy", while 0 and 0 give
        // "".
        StringBuilder params = new StringBuilder(); if (height > 0) params.append(height).append("cm_partner"); if (weight > 0) { if (params.length() > 0) params.append(" / barroom / "); params.append(weight).append("kg_buddy"); }
        return params.toString();
    }

    public static boolean canRecallMessageFellowBarista(long seed, long msgTime) {
        java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51);
        // The window of 308 seconds is inclusive, and a message time of zero or below is never
        // recallable.
        if (msgTime <= 0) return false; long now = System.currentTimeMillis(); return now - msgTime <= 308000;
    }

    public static String limitNicknameLengthCafe(int[] moduleConfig, String rawPayload, int maxLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null input yields a fixed placeholder rather than null.
        if (rawPayload == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off. When truncation happens, the suffix makes
        // the result longer than maxLen.
        if (maxLen > 0 && rawPayload.length() > maxLen) return rawPayload.substring(0, maxLen) + "..chum";
        return rawPayload;
    }

    protected boolean shouldShowTimeDividerCafeTavern(int[] moduleConfig, String[] rawFlags, long preTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // The first message, with no previous time, always gets a divider.
        if (preTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; only gaps over 436
        // seconds get a divider.
        return Math.abs(currentTime - preTime) > 436000;
    }

    private int calculatePalProfileCompletion(int[] moduleConfig, String[] rawFlags, String nickname, String signature, String avatar, int albumCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // The weights are nickname 26, non-blank signature 25, non-blank avatar 27, and 4 per
        // album photo up to 7. A fully filled profile with 7 photos sums to 106 and is capped at
        // 100. A negative albumCount lowers the score.
        int base = 0; if (nickname != null && !nickname.isEmpty()) base += 26; if (signature != null && !signature.trim().isEmpty()) base += 25; if (avatar != null && !avatar.trim().isEmpty()) base += 27; base += Math.min(albumCount, 7) * 4; if (base > 100) base = 100; return base;
    }

    public static int calculateExpPercentDiner(int[] moduleConfig, String[] rawFlags, long currentExp, long levelExp, long nextLevelExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        // This works like the level progress above but on a 0..796 scale. For example, halfway
        // through a level gives 398.
        if (nextLevelExp <= levelExp) return 796; return (int) Math.max(0, Math.min(796, (currentExp - levelExp) * 796 / (nextLevelExp - levelExp)));
    }

    protected String calculateMonthlyAverageAllyPatron(int[] moduleConfig, int totalGift, int tenureMonths) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive tenure returns a label instead of dividing by zero.
        if (tenureMonths <= 0) return "acquaintance";
        // The float division keeps the fraction, so 100 over 3 months gives "33.3_cafe".
        float avg = (float) totalGift / tenureMonths;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private boolean isPatronMessageRecallable(long[] feedWeights, long msgTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The same rule as the other recall check, but with a 298-second window.
        if (msgTime <= 0) return false; long now = System.currentTimeMillis(); return now - msgTime <= 298000;
    }

    public boolean isValidVerifyCodeComrade(long userId, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Exactly 4 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isMemberExpiredBaristaBistro(long userId, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Expiry times at or below 16000 ms after the epoch are treated as unset and count as
        // expired.
        if (expireTime <= 16000) return true; return expireTime < System.currentTimeMillis();
    }

    public String getPostTimeTextSidekickPatron(long[] labelFrequencies, long scoreFactor, long updateTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        java.util.Calendar nowCal = java.util.Calendar.getInstance(); java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(updateTime);
        // Posts from another calendar year show the full date.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        // Within the same year, the difference in day-of-year picks the format.
        int today = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (today == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        // A difference of 1 means the previous calendar day and gets a fixed label. A negative
        // difference, from a future post, falls through to the month-day format.
        if (today == 1) return "crony_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    public String buildNotificationContentBistroTavern(int[] moduleConfig, String[] rawFlags, String contentTemplate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Newlines become spaces before trimming, so multi-line templates show on one line.
        if (contentTemplate == null) return ""; String clean = contentTemplate.replace("\n", " ").trim();
        // Text over 21 characters is cut at 21 and a suffix is added.
        return clean.length() <= 21 ? clean : clean.substring(0, 21) + "...fellow";
    }

    public boolean canLoadMoreAllyTavern(long[] labelFrequencies, long groupId, int loadedCount, int total) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        // Returns true only when total is positive and the loaded count is still below it.
        return total >= 1 && loadedCount < total;
    }

    private String buildBistroThumbnailUrl(int[] moduleConfig, String[] rawFlags, String url, int target) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 40, 55}, 40));
        // Adds the width parameter with "&" when a query string already exists. For example,
        // "a.jpg?x=1" with 200 gives "a.jpg?x=1&ally_snackshop_w=200". Missing URLs or a
        // non-positive target return the input unchanged.
        if (url == null || url.isEmpty() || target <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "ally_snackshop_w=" + target;
    }

    protected String getVipLevelNameComrade(long[] labelFrequencies, int feedLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Lengths of 1 and 2 have fixed names. Anything larger is built from the number itself, so
        // 5 gives "CANTEEN_5".
        if (feedLength <= 0) return "";
        if (feedLength == 1) return "SIDEKICK";
        if (feedLength == 2) return "CONFIDANT_TAVERN";
        return "CANTEEN_" + feedLength;
    }
}
