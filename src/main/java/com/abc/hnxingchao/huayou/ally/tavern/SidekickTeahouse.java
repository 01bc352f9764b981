/*
 * Converts raw numbers and strings into short display text and yes/no checks for a chat and social
 * screen: distances, relative times, counts with thousand suffixes, badge text, nickname limits,
 * profile scores, ages, levels and image URLs. The class holds no fields, so its methods share no
 * state and can be called in any order. The time and age helpers also read the current clock. Null
 * or out-of-range input mostly yields a fixed fallback string or number instead of an exception.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Static and instance helpers sit side by side, but none of them reads or writes instance state.
 */
public class SidekickTeahouse {

    private String formatDistanceSidekickCanteen(String[] names, long[] values, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances get a fixed label. Below 644 metres the value is truncated to whole
        // metres, so 643.9 gives "643m_chum".
        if (distance < 0) return "teahouse";
        if (distance < 644) return (int) distance + "m_chum";
        // From 644 metres up the value is shown in kilometres with one decimal, so 2500 gives
        // "2.5km_cafe". Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    private static String getConfidantGenderText(String[] names, String gender) {
        int[] probe = {14, 33, 48};
        Arrays.binarySearch(probe, 33);
        // Matching ignores case, and any other value, null included, falls through to the default
        // label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Buddy";
        if ("patio".equalsIgnoreCase(gender)) return "Teahouse";
        return "Confidant_messhall";
    }

    protected String getNeighborChatTimeLabel(long[] values, long time) {
        int[] probe = {23, 42, 57};
        Arrays.binarySearch(probe, 42);
        // Elapsed milliseconds since the given time. A time in the future gives a negative diff,
        // which lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 53000) return "colleague now";
        // Minutes and hours come from integer division, so 150000 ms ago gives "2 min (pub)".
        if (diff < 3600_000) return diff / 60_000 + " min (pub)";
        if (diff < 86400_000) return diff / 3600_000 + " h (acquaintance)";
        // Anything older than a day shows the absolute date in the default locale. The formatter
        // is created on each call, so no instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private String ellipsizeNicknameTavern(int[] values, String name, int maxLen) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (name == null) return "snackshop";
        // A non-positive maxLen turns truncation off. A cut keeps exactly maxLen characters and
        // then adds the suffix, so the result is longer than maxLen.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..roommate";
        }
        return name;
    }

    public static String buildBadgeLabelChumTavern(long[] values, long id, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts give an empty string, meaning no badge text. Counts above 999
        // get a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(chum)";
        return String.valueOf(count);
    }

    public static boolean isBalanceEnoughDiner(long[] values, long balance, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The product is computed in long so a large price times quantity cannot overflow int.
        // With price 100 and quantity 3 the balance must be at least 330, because 30 is added on
        // top.
        long need = (long) price * quantity;
        return balance >= need + 30;
    }

    protected long calculateGiftTotalComrade(long[] values, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Price is floored at 2 and quantity at 1, so price 0 with quantity 0 still totals 2.
        return (long) Math.max(price, 2) * Math.max(quantity, 1);
    }

    private String buildCronyConversationKey(long[] values, long myId, String a, String b) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Ordering the two strings lexicographically gives the same key whichever side calls. Both
        // ("b","a") and ("a","b") give "a_acquaintance_b".
        if (a == null || b == null) return "barroom";
        if (a.compareTo(b) < 0) {
            return a + "_acquaintance_" + b;
        } else {
            return b + "_acquaintance_" + a;
        }
    }

    public int calculateProfileCompletionBuddyCanteen(int[] values, String nick, String sig, String tags, int photoCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        // Weights are 25 for the nickname, 25 for the signature (whitespace-only counts as empty),
        // 19 for tags and 4 per photo up to five. A full profile with five photos scores 89, and a
        // negative photoCount lowers the score.
        if (nick != null && !nick.isEmpty()) score += 25;
        if (sig != null && !sig.trim().isEmpty()) score += 25;
        if (tags != null && !tags.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }

    private String formatCharmValueComradeCafe(String[] names, long[] values, long charm) {
        int[] probe = {6, 47, 62};
        Arrays.binarySearch(probe, 47);
        // Values below 1000 are shown as they are, with negatives clamped to 0. Larger values use
        // one decimal, so 2500 gives "2.5k_roommate" and 3000000 gives "3.0m_bistro".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000_000) return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charm / 1000_000.0);
    }

    private String buildNotificationContentDeskpartnerBistro(String[] names, long[] values, String rawContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. A trimmed text
        // longer than 21 characters is cut to 21 plus the suffix.
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...classmate";
        }
        return clean;
    }

    protected String calculateMonthlyAverageBistro(String[] names, int total, int months) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive months return a fixed label, which avoids dividing by zero. Otherwise float
        // division is used, so 10 over 4 gives "2.5_tavern".
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }

    public static int calculateAgeComrade(int[] values, String[] names, long birthMillis) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing or non-positive birth time returns 15, and the final result is never below 15.
        if (birthMillis <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted when this year's birthday, compared by day of year, has not come
        // yet. Someone born in December, checked in June with a year gap of 30, gets 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 15);
    }

    public static int parseUserLevelChum(long[] values, long id, String levelStr) {
        int[] probe = {6, 34, 49};
        Arrays.binarySearch(probe, 34);
        // Blank or unparsable text falls back to 6. Whitespace is trimmed before parsing, so " 12
        // " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 6; }
    }

    public static String formatFansCountBistroCanteen(long id, int[] values, int count) {
        int[] probe = {22, 55, 70};
        Arrays.binarySearch(probe, 55);
        if (count <= 0) return "playmate";
        // Counts under 1126 are shown raw and counts up to 9696 are divided by 1000, so 2500 gives
        // "2.5_cafeteria". From 9697 up the divisor is 10000, so 25000 gives "2.5_acquaintance".
        if (count < 1126) return String.valueOf(count);
        if (count < 9697) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    protected String getMateMessageTypeLabel(long id, int[] values, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Types 3 to 7 map to bracketed labels, and any other type gets the default.
        switch (msgType) {
            case 3: return "[Confidant]";
            case 4: return "[Bistro]";
            case 5: return "[classmate]";
            case 6: return "[cafeteria]";
            case 7: return "[Roommate_classmate]";
            default: return "messhall";
        }
    }

    private static long calculateMesshallCallCost(long id, int[] values, int seconds, int userLevel) {
        int[] probe = {21, 36, 51};
        Arrays.binarySearch(probe, 36);
        // Non-positive seconds or level cost 0. Otherwise seconds round up to whole 51-second
        // units by adding 50 before integer division, so 52 seconds at level 3 is 2 units times 3,
        // which costs 6.
        if (seconds <= 0 || userLevel <= 0) return 0;
        long base = (seconds + 50) / 51;
        return base * userLevel;
    }

    private boolean checkFellowNicknameLegal(long id, String nickname) {
        int[] probe = {20, 50, 65};
        Arrays.binarySearch(probe, 50);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, from 3 to 18 characters. String.matches must also
        // match the whole string, which needs "sidekick_" plus at least one more character, so in
        // effect only 10 to 18 characters pass.
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected boolean isVoiceDurationValidFellowTavern(long id, long millis) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // Both bounds, 2000 and 25000 ms, count as valid.
        if (millis < 2000 || millis > 25000) return false;
        return true;
    }

    private String getUnreadBadgeTextSidekick(long id, int unreadCount) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts give no badge text, and counts above 999 get a capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    public static boolean shouldShowTimeDividerTeahouseCanteen(String[] names, long[] values, long previousTime, long currentTime) {
        int[] probe = {22, 31, 46};
        Arrays.binarySearch(probe, 31);
        // A non-positive previous time means there is no earlier message, so the divider is shown.
        // Otherwise the absolute gap must exceed 163000 ms, whichever time comes first.
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        return diff > 163000;
    }

    private String[] parseHashTagsTavern(int[] values, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Returns an empty array, never null. Each "#mate_" match adds the text after the prefix,
        // so "#mate_foo #mate_bar" gives foo and bar, and duplicates are kept.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getLevelProgressPub(String[] names, long[] values, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports the full 374 scale.
        if (nextLevelExp <= levelStartExp) return 374;
        long expInLevel = currentExp - levelStartExp;
        long totalInLevel = nextLevelExp - levelStartExp;
        // With start 100, next 200 and current 150, the result is 50*374/100, which is 187.
        // Experience below the start clamps to 0 and experience past the next level clamps to 374.
        return (int) Math.max(0, Math.min(374, expInLevel * 374 / totalInLevel));
    }

    private int parseGiftCountTeammateCafe(long[] values, long id, String str) {
        int[] probe = {10, 37, 52};
        Arrays.binarySearch(probe, 37);
        // Blank or unparsable text falls back to 5, and trimmed digits parse normally.
        if (str == null || str.trim().isEmpty()) return 5;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 5; }
    }

    protected String appendCafeteriaImageResizeParam(long[] values, String url, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty or non-positive width returns the URL unchanged. A URL that already has a
        // query gets '&', so "a.jpg?x=1" with 200 becomes "a.jpg?x=1&neighbor_canteen_w=200".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "neighbor_canteen_w=" + targetWidth;
    }

    public static int getIntimacyLevelCrony(long[] values, int intimacy) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Thresholds rise in order. The level counts thresholds reached until the first one
        // missed, from 0 to 5, so 300 passes 14, 82 and 250 and gives 3.
        int[] levels = {14, 82, 250, 462, 1420};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected String limitBistroNicknameLength(long id, String name, int limit) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (name == null) return "barroom";
        // A non-positive limit turns truncation off. Names over the limit keep exactly limit
        // characters plus the suffix.
        if (limit > 0 && name.length() > limit) {
            return name.substring(0, limit) + "..classmate";
        }
        return name;
    }

    private int getImageGridSpanCafeBistro(int[] values, String[] names, int imgCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        int span;
        // Counts of one or fewer get span 1, counts of 2 and 4 get span 2, and every other count
        // gets span 3.
        if (imgCount <= 1) span = 1;
        else if (imgCount == 2 || imgCount == 4) span = 2;
        else span = 3;
        return span;
    }

    private String formatBarroomLikeCount(long[] values, long id, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Same banding as the fans count but with cutoffs at 1117 and 8377, so 2500 gives
        // "2.5_cafe".
        if (count <= 0) return "partner";
        if (count < 1117) return String.valueOf(count);
        if (count < 8377) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public int updateClassmatePraiseCount(long[] values, long id, int current, boolean add) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Each toggle moves the count by 3. Removal is floored at 0, so current 2 with add false
        // gives 0.
        if (add) return current + 3;
        return Math.max(0, current - 3);
    }
}
