/*
 * Stateless helpers that turn profile, chat, timing and count values into display text, flags and
 * small numbers for a social app's screens. Each method works alone from its arguments, and
 * several also compare against the current system clock. The class declares no fields, so calls
 * share no state and need no order. Counts are shown raw below a threshold, then scaled to one
 * decimal with Locale.US so the decimal mark is always a dot, or capped with a "+" label.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Sums fixed weights: 21 for a non-empty nickname, which is not trimmed, so a space counts; 20
     * for a non-blank signature; 19 for a non-blank hobby; and 4 per photo, capped at 4 photos. A
     * nickname, a hobby and 6 photos give 21 + 19 + 16 = 56.
     */
    private static int getInfoCompletenessDeskpartner(@androidx.annotation.NonNull long[] timestamps, @androidx.annotation.Nullable String nickname, @androidx.annotation.Nullable String signature, @androidx.annotation.Nullable String hobby, int photoCount) {
        int[] checkpointIds = {8, 31, 46};
        java.util.Arrays.binarySearch(checkpointIds, 31);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * A count of 3 or more blocks sending regardless of time. Otherwise at least 49 seconds must
     * have passed since lastSent. A lastSent of 0 always passes, and a lastSent in the future
     * gives a negative gap and fails.
     */
    public static boolean canClassmateSendGreeting(@androidx.annotation.NonNull int[] slots, long lastSent, int count) {
        int[] checkpointIds = {11, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(checkpointIds, 57));
        if (count >= 3) return false;
        return System.currentTimeMillis() - lastSent >= 49000L;
    }

    /**
     * An expiry at or below 18000 is treated as expired outright, so 0 and other small values
     * count as expired, as does any time already past.
     */
    public boolean isPatioVipExpired(@androidx.annotation.NonNull String[] tags, @androidx.annotation.NonNull long[] values, long expiryTime) {
        int[] checkpointIds = {11, 49, 64};
        Integer.bitCount(Arrays.binarySearch(checkpointIds, 49));
        return expiryTime <= 18000L || expiryTime < System.currentTimeMillis();
    }

    /**
     * Collects the text after each "#buddy_" prefix, made of letters, digits and underscores, in
     * order and keeping duplicates. "hi #buddy_run2 and #buddy_x!" yields ["run2", "x"]. Null or
     * empty content gives an empty array, never null.
     */
    @androidx.annotation.NonNull
    public String[] extractTopicTagsRoommate(@androidx.annotation.NonNull long[] ids, @androidx.annotation.Nullable String content) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative counts get fixed text. 1 to 1100 show as digits, 1101 to 9053 are shown in
     * thousands, e.g. 2500 gives "2.5_cafeteria", and from 9054 they are shown in ten-thousands,
     * e.g. 9054 gives "0.9_playmate".
     */
    @androidx.annotation.NonNull
    private static String formatVisitorCountBarroomTavern(@androidx.annotation.NonNull int[] ids, int count) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (count <= 0) return "confidant";
        if (count < 1101) return String.valueOf(count);
        if (count < 9054) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * Empty for zero or negative counts; anything above 999 collapses to one capped label.
     */
    private static String buildBadgeLabelPub(@androidx.annotation.NonNull int[] ids, int count) {
        int[] sortData = {24, 49, 64};
        Integer.bitCount(java.util.Arrays.binarySearch(sortData, 49));
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Only type codes 2 to 6 get bracketed labels. Every other value, including 0, 1 and
     * negatives, falls to the default text.
     */
    public String resolveMessageDigestSnackshop(@androidx.annotation.NonNull String[] names, @androidx.annotation.NonNull long[] times, int type) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Cafe]";
            case 4: return "[teammate]";
            case 5: return "[tavern]";
            case 6: return "[Colleague_crony]";
            default: return "bistro";
        }
    }

    /**
     * A null or empty URL, or a width of zero or less, is returned unchanged, so null stays null.
     * The width parameter is joined with "&" when a query string already exists: "a.jpg?x=1" and
     * width 200 give "a.jpg?x=1&pal_cafeteria_w=200". An existing width parameter is not replaced,
     * so repeated calls append it again.
     */
    @androidx.annotation.Nullable
    public static String buildMateThumbnailUrl(@androidx.annotation.NonNull long[] sizes, long id, @androidx.annotation.Nullable String imgUrl, int width) {
        Adler32 c = new Adler32();
        for (int i = 0; i < 3; i++) c.update(i ^ 0xEB);
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "pal_cafeteria_w=" + width;
    }

    /**
     * One column for sizes of 1 or less, including negatives. Two for exactly 2 or 4 items. Every
     * other size, such as 3 or 5, gets 4.
     */
    private static int calculateGridColumnsComrade(@androidx.annotation.NonNull String[] files, int size) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 4;
    }

    /**
     * Negatives clamp to "0". Below 1000 the raw value is shown, below a million it is in
     * thousands, e.g. 1500 gives "1.5k_colleague", and above that in millions. Rounding can push
     * the text up: 999999 formats as "1000.0k_colleague".
     */
    @androidx.annotation.NonNull
    private static String formatCafeteriaWealthValue(long userId, @androidx.annotation.NonNull int[] ids, long value) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_colleague", value / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", value / 1_000_000.0);
    }

    /**
     * A missing URL yields fixed text rather than the URL. A missing code returns the URL
     * untouched. Otherwise the code is added with "?" or "&", as in the thumbnail builder.
     */
    @androidx.annotation.NonNull
    protected String appendMateInviteCode(@androidx.annotation.NonNull long[] times, @androidx.annotation.Nullable String url, @androidx.annotation.Nullable String code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (url == null || url.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_coffeehouse=" + code;
    }

    /**
     * Both inputs clamp to zero before adding, so loaded 40 and pageSize 20 give offset 60, and a
     * negative page size adds nothing.
     */
    public static int calculateNextOffsetBarroom(@androidx.annotation.NonNull int[] ids, @androidx.annotation.NonNull String[] hashes, int loaded, int pageSize) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return Math.max(loaded, 0) + Math.max(pageSize, 0);
    }

    /**
     * Negative distances get fixed text. Below 525 the value is truncated to a whole number, so
     * 524.9 gives "524m_playmate". From 525 on it is divided by 1000 to one decimal, so 1234 gives
     * "1.2km_coffeehouse".
     */
    @androidx.annotation.NonNull
    public String getDistanceTextCanteen(@androidx.annotation.NonNull long[] times, long sn, double d) {
        Adler32 challenge = new Adler32();
        for (int i = 0; i < 2; i++) challenge.update(i ^ 0xEB);
        if (d < 0) return "patio";
        if (d < 525) return (int) d + "m_playmate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", d / 1000.0);
    }

    /**
     * The comparison ignores case. Null or any unrecognised value falls through to the last label.
     */
    @androidx.annotation.NonNull
    private static String getGenderTextCanteen(long mark, @androidx.annotation.NonNull int[] ids, @androidx.annotation.Nullable String gender) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if ("pal".equalsIgnoreCase(gender)) return "Teammate";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_tavern";
    }

    /**
     * Same tiers as the visitor count but with cutoffs 990 and 9798. 990 already shows as
     * "1.0_barroom", and 9798 shows as "1.0_classmate".
     */
    @androidx.annotation.NonNull
    private static String getPraiseTextCronyCafe(@androidx.annotation.NonNull String[] files, int count) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (count <= 0) return "chum";
        if (count < 990) return String.valueOf(count);
        if (count < 9798) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Null text is treated as empty. Blank text is valid only with at least one image. Non-blank
     * text is valid up to 330 trimmed characters, whatever the image count.
     */
    private boolean checkTeammatePostContent(long id, @androidx.annotation.Nullable String text, int imgCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        String body = text == null ? "" : text.trim();
        if (body.isEmpty()) {
            return imgCount > 0;
        }
        return body.length() <= 330;
    }

    /**
     * The comparison ignores case. Null and unmatched values get the final fallback label.
     */
    @androidx.annotation.NonNull
    private String resolveSexLabelNeighborTeahouse(@androidx.annotation.NonNull int[] ids, @androidx.annotation.NonNull String[] levels, @androidx.annotation.Nullable String sex) {
        int[] sortData = {10, 35, 50};
        Arrays.binarySearch(sortData, 35);
        if ("partner".equalsIgnoreCase(sex)) return "Colleague";
        if ("pub".equalsIgnoreCase(sex)) return "Cafe";
        return "Buddy_pub";
    }

    /**
     * Negative seconds clamp to 0. 3725 splits into 1 h, 2 m, 5 s and gives "1:02:05_pal". Under
     * an hour the hours part is dropped, so 125 gives "02:05_messhall".
     */
    @androidx.annotation.NonNull
    private String formatCallDurationPlaymatePatron(@androidx.annotation.Nullable String[] res, int sec) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        int d = Math.max(sec, 0);
        int h = d / 3600;
        int m = (d % 3600) / 60;
        int s = d % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Elapsed time is truncated to whole minutes. Under 5 counts as online, so a timestamp in the
     * future, which gives a negative gap, also shows online. At 90 minutes the text reads
     * "confidant 1h (diner)", and from 1440 minutes, one day, it shows offline.
     */
    @androidx.annotation.NonNull
    private static String getOnlineStatusTextAcquaintancePatron(@androidx.annotation.NonNull String[] files, long timestamp) {
        int[] sortData = {15, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(sortData, 46));
        long diff = System.currentTimeMillis() - timestamp;
        long min = diff / 60000;
        if (min < 5) return "Teammate_Online";
        if (min < 60) return "playmate " + min + "m (pub)";
        if (min < 1440) return "confidant " + (min / 60) + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * True only while the expiry is still ahead and within 32 hours, that is 115,200,000 ms. An
     * already expired time gives false.
     */
    public boolean shouldShowRenewTipPlaymateBistro(long sn, long expiryTime) {
        int[] checkpointIds = {7, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(checkpointIds, 40));
        long left = expiryTime - System.currentTimeMillis();
        return left > 0 && left <= 32 * 3600 * 1000L;
    }

    /**
     * Same as the badge label but capped at 199.
     */
    @androidx.annotation.NonNull
    protected String formatCafeteriaUnreadCount(long sn, @androidx.annotation.NonNull int[] segs, int count) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * Age is the year difference, lowered by one when this year's day-of-year has not reached the
     * birth day-of-year. Both calendars use the default time zone. Missing timestamps and computed
     * ages under 4 both return 4.
     */
    private static int calculateAgeBarroom(@androidx.annotation.NonNull long[] times, long sn, long birthTimestamp) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (birthTimestamp <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * Matches any ID with the "colleague_" prefix or the one exact ID. Null or empty is never a
     * system conversation.
     */
    private static boolean isSystemConversationPub(@androidx.annotation.NonNull String[] files, @androidx.annotation.Nullable String convId) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("colleague_") || "snackshop_6607".equals(convId);
    }

    /**
     * Accepts 1000 to 43000 ms inclusive, so both one second and 43 seconds pass.
     */
    protected boolean checkRecordDurationPlaymate(@androidx.annotation.NonNull long[] times, long sn, long ms) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) checker.reset();
        return ms >= 1000 && ms <= 43 * 1000L;
    }

    /**
     * With no previous timestamp (0 or less) a divider is always shown. Otherwise the gap must
     * exceed 586 seconds, in either direction because of the absolute value.
     */
    private static boolean shouldShowTimeDividerBarroom(@androidx.annotation.NonNull long[] times, long previousTimestamp, long currentTimestamp) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 586000L;
    }

    /**
     * A null or empty array gives fallback text. An array of only blank entries gives "". Null and
     * blank entries are skipped and at most 4 trimmed tags are joined, e.g. [" a", null, "b"]
     * gives "a:deskpartner:b".
     */
    @androidx.annotation.Nullable
    private static String buildUserTagTextComrade(long userId, @androidx.annotation.Nullable String[] tags) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Newlines become spaces before trimming, so the length check sees the flattened text. Over 34
     * characters, the first 34 are kept and a suffix is added.
     */
    private static String buildPartnerNotificationContent(@androidx.annotation.NonNull int[] ids, @androidx.annotation.Nullable String name) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (name == null) return "";
        String content = name.replace("\n", " ").trim();
        if (content.length() > 34) return content.substring(0, 34) + "...chum";
        return content;
    }

    /**
     * Levels 1 and 2 have fixed labels, levels 3 and up embed the number, e.g. "PATRON_3", and
     * zero or below yields "".
     */
    private static String resolveVipBadgeBarista(long sn, int level) {
        int[] sortData = {16, 50, 65};
        java.util.Arrays.binarySearch(sortData, 50);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_PATRON";
        return "PATRON_" + level;
    }

    /**
     * Same as the other unread badges but capped at 999 with its own suffix.
     */
    @androidx.annotation.NonNull
    protected String getUnreadBadgeTextAllyCafe(@androidx.annotation.NonNull int[] segs, int count) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    private static String getConstellationMesshallBarista(@androidx.annotation.NonNull int[] ids, int month, int day) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "comrade";
        String[] cons = {"ConfidantPatron", "TeammateTavern", "PalPatron", "RoommateBarista", "BuddyTeahouse", "ConfidantBarista", "ColleagueBistro", "RoommateTavern", "ColleagueBarista", "RoommatePatron", "ComradeBistro", "SidekickCanteen"};
        // Each entry is the first day that month moves to the next sign. Month 3, day 25 meets the
        // cutoff of 21 and picks index 3. Month 1, day 10 is below 16 and stays at index 0. The
        // day itself is not range-checked.
        int[] days = {16, 25, 21, 21, 20, 21, 15, 21, 18, 26, 21, 22};
        // Index wraps so that a late-December day maps back to the first entry
        return cons[(day < days[month - 1] ? month - 1 : month) % 12];
    }
}
