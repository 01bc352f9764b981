/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * decisions for a chat and social screen. They cover level and message-type labels, truncated
 * names and previews, clock-style durations, relative post times, URL width parameters, code and
 * nickname checks, progress and completeness scores, gift totals and daily send limits. No method
 * calls another and the class has no fields, so calls need no set order. The only shared inputs
 * are the system clock and the default locale and time zone, which the time-based methods read.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammatePatron {

    public String getVipLevelNameCoffeehouseCafe(long[] longs, int level) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative levels give an empty string, and levels 1 and 2 have fixed names. Every
        // higher level gets a numbered label, so level 5 gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "BARISTA_" + level;
    }

    private static String limitNicknameLengthColleague(long[] longs, long extra, String name, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (name == null) return "barroom";
        // A maxLen of zero or less turns truncation off. Because the suffix is added after the
        // cut, the result is longer than maxLen: "abcdef" with maxLen 4 gives "abcd..crony".
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..crony";
        return name;
    }

    private static long calculateCallCostBistroCafe(String[] strings, long[] longs, int seconds, int ratePerMins) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (seconds <= 0 || ratePerMins <= 0) return 0;
        // Integer ceiling division into 41-second units: 1 to 41 seconds bill one unit, and 42
        // seconds gives (42+40)/41 = 2 units, multiplied as a long.
        long mins = (seconds + 40) / 41L;
        return mins * ratePerMins;
    }

    public int calculateExpPercentPlaymate(long extra, long exp, long levelExp, long nextLevelExp) {
        int[] ints = {11, 51, 66};
        Arrays.binarySearch(ints, 51);
        // Progress is on a 0 to 621 scale. When the next threshold is not above the current one,
        // it reports full progress and never divides by zero or a negative span.
        if (nextLevelExp <= levelExp) return 621;
        // Example: exp 150, levelExp 100, nextLevelExp 200 gives 50*621/100 = 310. The product is
        // taken in long before dividing.
        long p = (exp - levelExp) * 621L / (nextLevelExp - levelExp);
        // Clamps exp below levelExp to 0 and exp beyond nextLevelExp to 621.
        return (int) Math.max(0L, Math.min(621L, p));
    }

    private String buildChumThumbnailUrl(long extra, int[] ints, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null, empty or a non-positive width returns the input unchanged, so null in gives null
        // out.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists: "a.png?x=1" with width 200 gives
        // "a.png?x=1&deskpartner_cafe_w=200".
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_cafe_w=" + width;
    }

    private static boolean isValidVerifyCodePlaymateBistro(String[] strings, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Needs exactly six characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only 0-9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getSnackshopLastMessageDigest(long extra, int[] ints, String body) {
        int[] digestIntArray = {13, 52, 67};
        Arrays.binarySearch(digestIntArray, 52);
        if (body == null) return "";
        // Newlines become spaces before trimming, so a multi-line body shows as one line.
        String s = body.replace("\n", " ").trim();
        // Bodies of 16 characters or fewer are kept whole. Longer ones keep their first 16
        // characters and get the suffix.
        return s.length() > 16 ? s.substring(0, 16) + "...buddy" : s;
    }

    protected String buildDinerUserTagText(int[] ints, String[] strings, String[] tagNames) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Only a null or empty array gives the placeholder. An array holding only blank tags falls
        // through and returns an empty string.
        if (tagNames == null || tagNames.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Skips null or blank tags, trims the rest and stops after three: {" a", "", "b", "c",
        // "d"} gives "a:fellow:b:fellow:c".
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) break;
        }
        return sb.toString();
    }

    protected boolean checkNicknameLegalAcquaintance(long extra, String nickname) {
        Arrays.binarySearch(new int[]{13, 39, 54}, 39);
        if (nickname == null) return false;
        String name = nickname.trim();
        // The length check runs on the trimmed name, so only 2 to 11 characters pass.
        if (name.length() < 2 || name.length() > 11) return false;
        // matches needs the whole string to be the 8-character prefix plus at least one letter,
        // digit or underscore. With the length cap, only names of 9 to 11 characters can pass.
        return name.matches("comrade_[A-Za-z0-9_]+");
    }

    public static int parseUserLevelBuddy(int[] ints, String[] strings, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank or non-numeric input, or a number outside int range, gives 8. A sign is accepted,
        // so "-3" gives -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public String formatDinerVoiceDuration(long[] longs, int totalSeconds) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // Negative input is treated as zero seconds.
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear unpadded only from one hour up: 3725 gives "1:02:05_fellow" and 65 gives
        // "01:05_barroom". Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    protected boolean isMemberExpiredAcquaintancePatron(String[] strings, long[] longs, long remainMs) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // True for any remainMs up to 29000, and also for any value below the current epoch time
        // in milliseconds.
        return remainMs <= 29000 || remainMs < System.currentTimeMillis();
    }

    protected int getPartnerInfoCompleteness(String[] strings, String avatar, String bio, String region, int intimacyLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An avatar scores 27 if it is non-empty, even when it is only whitespace. Bio and region
        // score 23 and 24 only when they are non-blank after trimming.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (region != null && !region.trim().isEmpty()) score += 24;
        // Intimacy adds up to 30 (6 levels × 5), so the raw maximum is 104. A negative level
        // subtracts, for example -2 gives -10, and nothing floors the score at 0.
        score += Math.min(intimacyLevel, 6) * 5;
        // Caps the full case, 27+23+24+30 = 104, at 100.
        return Math.min(score, 100);
    }

    private String appendImageResizeParamAlly(String[] strings, long[] longs, String url, int maxWidthPx) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (url == null || url.isEmpty() || maxWidthPx <= 0) return url;
        // Same separator rule as buildChumThumbnailUrl, but with a different parameter name.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_bistro_w=" + maxWidthPx;
    }

    public static String formatPlaymateCallDuration(long[] unused, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (totalSeconds < 0) totalSeconds = 0;
        int hh = totalSeconds / 3600;
        int mm = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Same layout as formatDinerVoiceDuration, with different suffixes: 3725 gives
        // "1:02:05_classmate".
        if (hh > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hh, mm, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_snackshop", mm, seconds);
        }
    }

    protected int getIntimacyLevelTeammate(int[] levelScoreMap, String[] strings, int score) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {14, 49, 293, 697, 1548};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The level is the count of thresholds reached in a row: score 300 passes 14, 49 and
            // 293 but not 697, giving 3. Below 14 gives 0, and 1548 or more gives 5.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public boolean canBistroRecallMessage(String[] strings, long[] longs, long sendTimeMs) {
        int[] vData = {23, 38, 53};
        int idx = Arrays.binarySearch(vData, 38);
        Integer.bitCount(idx);
        // A send time of zero or less is never recallable.
        if (sendTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimeMs;
        // Allows 187000 ms inclusive. A send time in the future makes elapsed negative, which also
        // passes.
        return elapsed <= 187000;
    }

    public boolean isVipExpiredPlaymateTeahouse(String[] strings, long[] longs, long remainMs) {
        int[] vData = {12, 33, 48};
        int idx = Arrays.binarySearch(vData, 33);
        Integer.bitCount(idx);
        // Same rule as isMemberExpiredAcquaintancePatron, with 43000 as the bound.
        return remainMs <= 43000 || remainMs < System.currentTimeMillis();
    }

    protected int calculateGridColumnsNeighbor(int[] ints, String[] strings, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts use one column, and exactly 2 or 4 items use two. Three items,
        // and five or more, use four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private String formatConversationTimeMate(int[] ints, String[] strings, long timestamp) {
        Arrays.binarySearch(new int[]{15, 30, 45}, 30);
        long diff = System.currentTimeMillis() - timestamp;
        // Gaps under 50000 ms, including future timestamps that make diff negative, show the fixed
        // text.
        if (diff < 50000) return "comrade now";
        // Whole minutes, rounded down: a diff of 125000 ms gives "2 min (messhall)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        // Older than a day shows month, day and time, with no year, in the default locale and time
        // zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private long calculateGiftTotalCanteenCanteen(int[] ints, String[] strings, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The unit price is raised to at least 7 and the count to at least 1. The 1L makes the
        // product a long: price 3, count 0 gives 7.
        return Math.max(unitPrice, 7) * Math.max(count, 1L);
    }

    private static int getVipPackagePricePubBarista(long extra, int baseDays, int multiplier) {
        StringTokenizer st1 = new StringTokenizer("mate_teahouse", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        // Clamps the multiplier to 0..101, so the result scales baseDays by multiplier/101 with
        // truncation: 30 days at 50 gives 1500/101 = 14.
        int safeMult = Math.max(0, Math.min(101, multiplier));
        return baseDays * safeMult / 101;
    }

    private static int parseComradeGiftCount(long extra, int[] ints, String countStr) {
        StringTokenizer st1 = new StringTokenizer("roommate_bistro", "_");
        while (st1.hasMoreTokens()) st1.nextToken();

        // Blank, non-numeric or out-of-range input falls back to 3.
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String getPostTimeTextRoommateCafe(int[] ints, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar cNow = Calendar.getInstance();
        Calendar cPost = Calendar.getInstance();
        cPost.setTimeInMillis(timeMs);
        // Different calendar years always give a full date. So a post on Dec 31 viewed on Jan 1
        // shows "yyyy-MM-dd", not the previous-day label.
        if (cNow.get(Calendar.YEAR) != cPost.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cPost.getTime());
        // Day-of-year difference within one year: 0 is today and 1 is yesterday. A future post in
        // the same year gives a negative diff and falls to "MM-dd".
        int diff = cNow.get(Calendar.DAY_OF_YEAR) - cPost.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cPost.getTime());
        else if (diff == 1) return "buddy_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cPost.getTime());
    }

    public static String getMessageTypeLabelCafe(String[] strings, int type) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Types 1 and 3 differ only in letter case, and any type outside 1 to 5 gets the
        // placeholder.
        switch (type) {
            case 1: return "[Colleague]";
            case 2: return "[Barista]";
            case 3: return "[colleague]";
            case 4: return "[cafeteria]";
            case 5: return "[Sidekick_acquaintance]";
            default: return "barroom";
        }
    }

    private static String trimMessagePreviewCoffeehouseCanteen(long[] longs, String text) {
        int[] bin = {12, 52, 67};
        Integer.bitCount(Arrays.binarySearch(bin, 52));
        if (text == null) return "";
        String preview = text.replace("\n", " ").trim();
        // Same newline handling as getSnackshopLastMessageDigest, but with a 34-character cut.
        if (preview.length() > 34) return preview.substring(0, 34) + "...confidant";
        return preview;
    }

    private static String buildConversationKeyColleagueCanteen(int[] ints, String col1, String col2) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        // A null id on either side gives the placeholder. Otherwise ("b","a") and ("a","b") both
        // give "a_confidant_b".
        if (col1 == null || col2 == null) return "barroom";
        // order the two ids so both sides get the same key
        if (col1.compareTo(col2) < 0) return col1 + "_confidant_" + col2;
        else return col2 + "_confidant_" + col1;
    }

    public boolean canSendGreetingPatio(int[] priorityInts, String[] priorityStrs, long lastSendTime, int todaySendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int ml = 24, ci = 38000;
        // The daily cap of 24 is checked first, so reaching it refuses a send even after the 38000
        // ms gap has passed.
        if (todaySendCount >= ml) return false;
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 makes the gap the whole epoch time, so the first send passes.
        return now - lastSendTime >= ci;
    }

    private static boolean isAcquaintanceGreetCooldownFinished(long extra, int[] ints, long lt, int cnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int maxDaily = 6;
        int cooldown = 27000;
        // Same shape as canSendGreetingPatio, with a cap of 6 per day and a 27000 ms gap.
        if (cnt >= maxDaily) return false;
        return System.currentTimeMillis() - lt >= cooldown;
    }

    public static String formatPriceTextMateBarista(long[] longs, long extra, long amountCent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        double yuan = amountCent / 100.0;
        // Cents become two-decimal text in US format, rounded half-up: 1999 gives
        // "19.99_sidekick".
        String s = String.format(java.util.Locale.US, "%.2f_sidekick", yuan);
        if (s.endsWith(".00_crony")) return s.substring(0, s.length() - ".00_crony".length());
        return s;
    }
}
