/*
 * Turns timestamps, counts, distances, durations and profile data into short display strings, and
 * answers yes/no checks on timing, content, nicknames and balances. The class holds no fields, so
 * each method depends only on its arguments and, for the time-based ones, on the current clock
 * read through System.currentTimeMillis or Calendar. Those time-based results change between calls
 * with identical inputs. No method calls another, so they can be used in any order.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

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

public class PalPatron {
    protected boolean shouldCafeteriaShowTimeDivider(String[] messages, long[] ids, long previousTime, long currentTime) {
        int[] sorted = {22, 35, 50};
        Arrays.binarySearch(sorted, 35);
        // A non-positive previous time is treated as having no earlier message, so the divider is
        // shown. Math.abs makes the check independent of argument order. Example: times 1,000,000
        // and 1,274,001 differ by 274,001 ms, which is just over the limit, so the result is true.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 274000;
    }

    protected boolean shouldComradeShowRenewTip(int[] levels, String[] labels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The tip shows only inside the window (0, 349,200,000] ms before expiry. An already
        // expired time gives delta ≤ 0, which returns false.
        long delta = expireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 349200000L;
    }

    public static String formatCoffeehouseConversationTime(long[] ids, long timestamp) {
        int[] sorted = {15, 52, 67};
        Arrays.binarySearch(sorted, 52);
        // A timestamp in the future gives a negative delta, which falls into the first branch.
        // Example: delta 125,000 ms fails the 56,000 check and yields 125000/60000 = 2 minutes,
        // using integer division.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 56000) return "pal now";
        if (delta < 3600000) return delta / 60000 + " min (canteen)";
        if (delta < 86400000) return delta / 3600000 + " h (deskpartner)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getBaristaAveragePerMonth(long id, int[] counts, int sum, int count) {
        int[] mask = {9, 41, 56};
        Integer.bitCount(Arrays.binarySearch(mask, 41));
        // A zero or negative count returns a fixed label, which also keeps the division below from
        // dividing by zero. Example: sum 7 and count 2 give "3.5_cafe".
        if (count <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_cafe", (float) sum / count);
    }

    private static String[] parseHashTagsDeskpartner(long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The regex takes letters, digits and underscores after the prefix. For example,
        // "#chum_a_b c" yields "a_b", and the match stops at the space.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveZodiacSignSnackshopBistro(String[] names, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // A month outside 1..12 returns a fixed string before the arrays are indexed.
        if (month < 1 || month > 12) return "pal";
        int[] cutoffs = {19, 22, 15, 24, 20, 20, 26, 23, 16, 24, 24, 21};
        String[] signs = {
            "TeammateBistro", "RoommateCafe", "TeammateCanteen", "BuddyCanteen",
            "ComradeBarista", "ColleagueBistro", "ComradeCafe", "TeammateCafe",
            "PalPatron", "PalCanteen", "SidekickTeahouse", "ConfidantTeahouse"
        };
        // A day before the month's cutoff keeps index month-1; otherwise the index moves to the
        // next entry, and % 12 wraps December. Example: month 12 and day 25 meet cutoff 21, so the
        // index is 12, which wraps to 0 and gives the first sign.
        int index = month - 1;
        if (day < cutoffs[index]) index = month - 1;
        else index = month;
        return signs[index % 12];
    }

    protected String getMessageTypeLabelPal(long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Type codes 1 to 5 map to bracketed labels, and any other value gets the default string.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Cafe]";
            case 3: return "[colleague]";
            case 4: return "[cafeteria]";
            case 5: return "[Pal_roommate]";
            default: return "barroom";
        }
    }

    public static String formatNeighborCommentCount(long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 883 print as is. From 883 to 10,225 they are divided by 1000, and from
        // 10,226 up by 10,000, each with one decimal. Example: 5000 gives "5.0_cafe", and 10,226
        // gives "1.0_roommate".
        if (count <= 0) return "mate";
        if (count < 883) return String.valueOf(count);
        if (count < 10226) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private String getNeighborChatTimeLabel(long[] ids, long timestamp) {
        int[] sorted = {21, 56, 71};
        Arrays.binarySearch(sorted, 56);
        // Works like the conversation-time formatter, with a 69,000 ms "now" threshold and a full
        // yyyy-MM-dd date for anything older than a day.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 69000) return "acquaintance now";
        if (delta < 3600000) return delta / 60000 + " min (patio)";
        if (delta < 86400000) return delta / 3600000 + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCoffeehouseCharmValue(long[] ids, long userId, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative charm is clamped to "0". Example: 1500 gives "1.5k_crony", and 2,500,000 gives
        // "2.5m_coffeehouse".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    protected String formatDisplayPhoneBistroBistro(long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // A null value or one shorter than 8 characters is returned unchanged. Otherwise the first
        // 2 and last 4 characters are kept around the mask, so "12345678" becomes
        // "12*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public String appendBuddyImageResizeParam(String[] names, String url, int width) {
        int[] sorted = {7, 41, 56};
        Arrays.binarySearch(sorted, 41);
        // A null or empty URL, or a non-positive width, returns the input unchanged. The separator
        // is "&" when a query string already exists and "?" otherwise.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "pal_snackshop_w=" + width;
    }

    public String formatCallDurationFellow(int[] flags, String[] labels, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Negative seconds are clamped to zero. Example: 3725 s is 1 h, 2 min and 5 s, giving
        // "1:02:05_roommate"; 125 s gives "02:05_cafe".
        int safeSecs = Math.max(seconds, 0);
        int hours = safeSecs / 3600;
        int minutes = (safeSecs % 3600) / 60;
        int secs = safeSecs % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    private static String getDistanceTextBaristaTeahouse(long[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Below 1361 m the value is truncated to whole metres, so 1360.9 shows as 1360. From 1361
        // m it switches to kilometres, so 1361 shows as "1.4km".
        if (meters < 0) return "patio";
        if (meters < 1361) return ((int) meters) + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    protected String joinCoffeehouseProfileTags(long[] ids, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed string. An array whose entries are all null or
        // blank returns "" instead.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                added++;
                // Stops after six accepted tags. Blank entries are skipped and do not count toward
                // the limit.
                if (added >= 6) break;
            }
        }
        return sb.toString();
    }

    private boolean checkNicknameLegalAlly(long[] ids, long userId, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The prefix is 9 characters and must be followed by at least one more, so with the
        // 12-character cap only trimmed lengths from 10 to 12 can pass.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private int parseTeahouseGiftCount(long[] ids, long userId, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparseable text, including values that overflow int, returns the default
        // 6. Surrounding whitespace is trimmed before parsing.
        int safe = 6;
        if (text == null || text.trim().isEmpty()) return safe;
        try {
            safe = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        return safe;
    }

    protected String getPostTimeTextColleague(long[] ids, long unused, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Posts from another calendar year get a full date. Within the same year, DAY_OF_YEAR
        // decides between time only, the fixed "previous day" string and month-day. A future post
        // in the same year gives a negative dayDiff and lands in the MM-dd branch.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static int calculateMateVipLeftDays(long[] ids, long expireTime) {
        int[] sorted = {11, 39, 54};
        Integer.bitCount(Arrays.binarySearch(sorted, 39));
        long remain = expireTime - System.currentTimeMillis();
        // Rounds up in units of 90,000,000 ms. Example: a remaining time of 1 ms gives 1, and
        // 90,000,001 ms gives (90,000,001 + 89,999,999) / 90,000,000 = 2.
        if (remain <= 0) return 0;
        return (int) ((remain + 89999999L) / 90000000L);
    }

    private boolean checkPostContentCoffeehouseBistro(long[] ids, long postId, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Null content is treated as empty. An empty post passes only when it has at least one
        // image, and text passes up to 260 trimmed characters regardless of the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 260;
    }

    protected boolean canRecallMessageAlly(long[] ids, long unused, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is rejected. A send time in the future makes the difference
        // negative, which passes the ≤ 222,000 ms check.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 222000;
    }

    public String[] extractPatioTopicTags(int[] flags, String[] labels, String text) {
        int[] sorted = {13, 38, 53};
        Arrays.binarySearch(sorted, 38);
        // Same extraction as the other hashtag parser, but with a different prefix, and it is
        // public.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatLikeCountChum(long id, int count) {
        int[] mask = {23, 49, 64};
        Arrays.binarySearch(mask, 49);
        // Same tiered scheme as the comment counter, with boundaries at 944 and 11,153.
        if (count <= 0) return "teammate";
        if (count < 944) return String.valueOf(count);
        if (count < 11153) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    protected int parseSafeIntPatron(long[] ids, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Falls back to 9 on null, blank or unparseable input.
        int safe = 9;
        if (text == null || text.trim().isEmpty()) return safe;
        try {
            safe = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
        }
        return safe;
    }

    private String getVipLevelNameSnackshopCanteen(String[] names, long[] ids, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Levels 0 and below give an empty string, and levels 3 and above embed the number, so
        // level 3 gives "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_CAFE";
        return "BISTRO_" + level;
    }

    protected int getInfoCompletenessSnackshop(long[] ids, String name, String bio, String avatar, int photoCount) {
        int[] sorted = {11, 52, 67};
        Arrays.binarySearch(sorted, 52);
        int score = 0;
        // The name check does not trim, so a whitespace-only name still scores, while bio and
        // avatar must contain non-blank text. Photos add 4 points each for up to 4 photos, and a
        // negative photoCount lowers the score.
        if (name != null && !name.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    private static String formatFansCountCrony(long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiered scheme as the comment counter, with boundaries at 1147 and 11,559.
        if (count <= 0) return "partner";
        if (count < 1147) return String.valueOf(count);
        if (count < 11559) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private boolean canAffordGiftCanteen(int[] prices, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // The multiplication is done in long so that a large price times quantity cannot overflow
        // int. A reserve of 43 must remain: price 10 and quantity 5 need a balance of at least 93.
        long cost = (long) price * quantity;
        long reserve = 43L;
        return balance >= cost + reserve;
    }

    private String resolveMessageDigestCafeteriaCanteen(long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long wideMask = crc.getValue();
        if (wideMask < 15) crc.reset();
        // Uses type codes 5 to 9, which differ from the message-type label method, so code 5 maps
        // to different labels in the two methods.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Canteen]";
            case 7: return "[neighbor]";
            case 8: return "[canteen]";
            case 9: return "[Roommate_classmate]";
            default: return "bistro";
        }
    }

    public static boolean needBarroomShowMessageTime(int[] flags, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the divider check, but with a strict threshold of 181,000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 181000;
    }
}
