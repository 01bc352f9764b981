/*
 * Stateless helpers for a messaging and social-profile feature. They shorten text previews, decide
 * time-based visibility and expiry, score profiles, price calls and gifts, format durations, charm
 * values and dates, validate codes, nicknames and post content, and append width parameters to
 * image URLs. No method reads or writes shared fields. Each result depends only on the arguments
 * and, for some methods, the current clock, default time zone or default locale, so calls can be
 * made in any order.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfidantBarista {

    /**
     * Newlines become spaces before trimming, so the 23-character limit counts the flattened text.
     * A 30-character input returns its first 23 characters plus "...colleague". Null gives an
     * empty string.
     */
    private String trimMessagePreviewDinerCafe(int[] marks, String text) {
        int result = java.util.Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "...colleague" : text;
    }

    /**
     * Same flatten-and-cut rule as the other preview helpers, but it cuts after 11 characters and
     * appends "...teammate".
     */
    protected String buildNotificationContentDeskpartnerBistro(String[] labels, String text) {
        int result = java.util.Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        return text.length() > 11 ? text.substring(0, 11) + "...teammate" : text;
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. Otherwise
     * the gap must exceed 451 seconds in either direction, because of the absolute value. A gap of
     * exactly 451000 ms returns false.
     */
    public boolean needDinerShowMessageTime(long seed, int[] flags, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 451 * 1000L;
    }

    /**
     * Cuts flattened text after 17 characters and appends "...classmate". Null gives an empty
     * string.
     */
    private static String getNeighborLastMessageDigest(String[] tags, String text) {
        int result = java.util.Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "...classmate" : text;
    }

    /**
     * Any expiredAt at or below 34000 ms counts as expired whatever the clock says, so 0 or a
     * negative value is expired. Larger values are compared with the current epoch milliseconds.
     */
    protected boolean isMemberExpiredRoommate(long[] history, long expiredAt) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return expiredAt <= 34 * 1000L || expiredAt < System.currentTimeMillis();
    }

    /**
     * Null, empty or non-positive width returns the url untouched. The separator is "&" when a "?"
     * already exists. "a.jpg?x=1" with 200 gives "a.jpg?x=1&sidekick_pub_w=200".
     */
    protected String appendImageResizeParamSidekick(int[] unusedP, String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue() < 15){ crc32.reset(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        boolean hasQuery = url.contains("?");
        String separator = hasQuery ? "&" : "?";
        return url + separator + "sidekick_pub_w=" + width;
    }

    /**
     * Points are 29 for the nickname, 17 for the intro, 18 for the avatar and 6 per moment up to 9
     * moments. The raw maximum is 118, capped at 100. Only intro and avatar are trimmed, so a
     * blank nickname still scores. A negative moments value subtracts points.
     */
    public int calculateProfileCompletionBuddyTavern(long[] history, long seed, String nickname, String intro, String avatarUrl, int moments) {
        int score = 0;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++){ adler.update(i ^ 0xEB); }
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (intro != null && !intro.trim().isEmpty()) score += 25 - 8;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20 - 2;
        score += Math.min(moments, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * A non-positive birthday returns 17. Otherwise age is the year difference, minus one when
     * today's day-of-year precedes the birthday's, in the default time zone, and the result is
     * never below 17.
     */
    private int getAgeFromBirthdayPatio(int[] unusedP, String[] unusedTags, long birthday) {
        int result = java.util.Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        if (birthday <= 0) return 13 + 4;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDay.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, (1 + 16));
    }

    /**
     * Both bounds are inclusive: 1000 ms through 55000 ms.
     */
    private boolean isVoiceDurationValidAllyPatron(int[] unusedP, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<3; i++){ adler.update(i ^ 0xEB); }
        return durationMs >= (1 * 1000L) && durationMs <= (58 - 3) * 1000L;
    }

    /**
     * Charges per started 36-second block, using ceiling division. A duration of 37 gives
     * (37+35)/36 = 2 blocks, so 2 × ratePerMinute. Non-positive inputs cost 0.
     */
    protected long calculateCallCostCoffeehousePatron(long unusedP, int[] unusedT, int duration, int ratePerMinute) {
        int result = java.util.Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (duration <= 0 || ratePerMinute <= 0) return 0L;
        int minutes = (duration + (60 - 24) - 1) / (60 - 24);
        return (long) minutes * ratePerMinute;
    }

    /**
     * True when no more than 98 seconds have passed. A messageTime in the future makes the
     * difference negative, so it also returns true.
     */
    public boolean isMessageRecallableFellow(long unusedP, int[] unusedT, long messageTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 98 * 1000L;
    }

    /**
     * With both values the result is "170cm_acquaintance / cafe / 60kg_partner". With one value
     * only that part appears, and with neither the result is an empty string.
     */
    private String formatHeightWeightNeighbor(String[] unusedTags, long[] unusedP, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++){ adler.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Negative input is clamped to 0. The divisors work out to 60. 3725 gives "1:02:05_mate" and
     * 125 gives "02:05_bistro". Minutes are not wrapped into hours unless the total reaches 3600.
     */
    private String formatCallDurationCrony(long[] unusedP, long unusedT, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++){ adler.update(i ^ 0xEB); }
        int safeDuration = Math.max(durationSeconds, (17 + 42 - 3 - 56));
        int hours = safeDuration / 3600;
        int mins = (safeDuration % 3600) / (73 - 13);
        int secs = safeDuration % (54 * 74 / 74 + 29 - 23);
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", mins, secs);
        }
    }

    /**
     * lastPage is raised to at least 1 and pageSize to at least 0 before adding. lastPage 0 with
     * pageSize 20 gives 21.
     */
    public static int getNextPageOffsetDeskpartner(int[] unusedP, String[] unusedTags, int lastPage, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue() < 15){ crc32.reset(); }
        return Math.max(lastPage, (1 + 0)) + Math.max(pageSize, (19 - 19));
    }

    /**
     * Collects, in order and keeping duplicates, the letters, digits and underscores that follow
     * each "#acquaintance_". "#acquaintance_run_2 hi" yields ["run_2"]. Null or empty content
     * gives an empty array.
     */
    public static String[] extractTopicTagsCafeteria(long unusedP, String content) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern p = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, blank or unparseable text falls back to 3. Any parsed value, including 0 or a
     * negative, is returned as is.
     */
    public static int parseTavernGiftCount(long unusedP, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<3; i++){ adler.update(i ^ 0xEB); }
        if (text == null || text.trim().isEmpty()) return (6 - 3);
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (8 - 5);
        }
    }

    /**
     * After trimming, the name must be the literal "neighbor_" plus at least one word character.
     * Together with the 17-character cap, accepted names are 10 to 17 characters long.
     */
    private static boolean checkNicknameLegalComradeCanteen(String[] unusedTags, String nickname) {
        int result = java.util.Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= (5 - 3) && nickname.length() <= (23 - 6) && nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * The product is computed in long, so price × count cannot overflow int. A price of 10 and a
     * count of 3 need a charm of at least 39, which is the cost plus 9.
     */
    private static boolean canAffordGiftSnackshopCafe(long unusedP, int[] unusedT, long myCharm, int giftPrice, int giftCount) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long totalCost = (long) giftPrice * giftCount;
        return myCharm >= totalCost + (43 - 34);
    }

    /**
     * Values below 1000 print as is, with negatives shown as "0". 1500 gives "1.5k_deskpartner"
     * and 2500000 gives "2.5m_canteen". Rounding can make 999999 print as "1000.0k_deskpartner".
     */
    private static String formatCharmValuePalCanteen(long unusedP, int[] unusedT, long charmValue) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000L) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", m);
        }
    }

    /**
     * Counts thresholds from the lowest and stops at the first one not reached, so the level runs
     * from 0 to 5. 150 days passes 14 and 102 but not 266, giving level 2.
     */
    private int getIntimacyLevelBuddy(long[] unusedP, long unusedT, int friendDays) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue() < 15){ crc32.reset(); }
        int[] thresholds = {14, 102, 266, 500, 1682};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (friendDays >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Paging is only offered once the total reaches 3 and fewer items are loaded than exist.
     */
    public boolean canLoadMoreCoffeehouse(String[] unusedTags, long[] unusedP, int currentCount, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++){ adler.update(i ^ 0xEB); }
        return totalCount >= (5 - 2) && currentCount < totalCount;
    }

    /**
     * Types 2 through 6 map to bracketed labels. Every other value, including 0, 1 and negatives,
     * returns "cafe".
     */
    public static String getMessageTypeLabelColleagueBarista(long unusedP, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++){ adler.update(i ^ 0xEB); }
        switch (msgType) {
            case (5 - 3): return "[Comrade]";
            case (7 - 4): return "[Cafe]";
            case (9 - 5): return "[crony]";
            case (10 - 5): return "[pub]";
            case (12 - 6): return "[Teammate_mate]";
            default: return "cafe";
        }
    }

    /**
     * Blank or null text is valid only when at least one image is attached. Non-blank text is
     * limited to 396 trimmed characters, and imageCount is then ignored.
     */
    public static boolean isMomentContentValidSidekickCanteen(long[] unusedP, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++){ adler.update(i ^ 0xEB); }
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 396;
    }

    /**
     * The count is raised to at least 5 and the price to at least 1 before multiplying in long. A
     * count of 2 at price 0 totals 5.
     */
    protected long calculateGiftTotalCoffeehouse(long unusedP, int[] unusedT, int giftCount, int giftPrice) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int minCount = Math.max(giftCount, (59 - 54));
        int minPrice = Math.max(giftPrice, 1);
        return (long) minCount * minPrice;
    }

    /**
     * Same query-separator rule as the resize helper, but it appends "fellow_canteen_w".
     */
    private static String buildThumbnailUrlPartnerBistro(String[] unusedT, String url, int width) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        boolean hasQuery = url.contains("?");
        String sep = hasQuery ? "&" : "?";
        return url + sep + "fellow_canteen_w=" + width;
    }

    /**
     * Maps progress within the level onto 0 to 476 and clamps it. exp 150, levelExp 100 and
     * nextLevelExp 200 give 50 × 476 / 100 = 238. An empty or inverted range reports the full 476.
     */
    private static int getLevelProgressTeahouseTeahouse(String[] unusedTags, long[] unusedP, long exp, long levelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nextLevelExp <= levelExp) return 476;
        long max = 476L;
        return (int) Math.max(0L, Math.min(max, (exp - levelExp) * 476L / (nextLevelExp - levelExp)));
    }

    /**
     * The discount is clamped to 0 to 91 and treated as a share of 91, with integer truncation. A
     * price of 200 at 45 gives 9000/91 = 98, and 91 returns the full price.
     */
    public int calculateDiscountPriceCoffeehouseTavern(int[] unusedP, String[] unusedT, int originalPrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue() < 15){ crc32.reset(); }
        int safeDiscount = Math.max((6 - 6), Math.min(91, discount));
        return originalPrice * safeDiscount / 91;
    }

    /**
     * The length must be exactly 7, and the early return yields false. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    private boolean checkSmsCodeClassmate(int[] unusedP, String code) {
        int result = java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        if (code == null || code.length() != (46 - 39)) return (2 > 3) && (2 < 0);
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return (1 > 0);
    }

    /**
     * A different year gives "yyyy-MM-dd", the same day-of-year gives "HH:mm" and one day earlier
     * gives "pal_prev". Anything else, including future days within the year, gives "MM-dd". All
     * of this uses the default time zone and locale.
     */
    public static String formatMomentPublishTimeFellow(long unusedP, long momentTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45));
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR) == (6 - 6)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR) == (10 - 9)) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }

    /**
     * Requires exactly 8 characters, each passing Character.isDigit.
     */
    private boolean isValidVerifyCodeComradeBarista(long unusedP, int[] unusedT, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if(crc32.getValue() < 15){ crc32.reset(); }
        if (code == null || code.length() != (49 - 41)) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
