/*
 * Turns raw profile, feed, chat and billing values into display strings, clamped percentages, grid
 * sizes and yes/no checks. Each method works only from its own arguments, plus the system clock or
 * the default locale and time zone in a few cases. The class keeps no shared state, so the methods
 * can be called in any order and from any instance.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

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
 * Declares no fields, so instances carry no state; static and instance methods differ only in how
 * they are called.
 */
public class ColleagueCafe {

    private int parseSafeIntFellow(long byteSize, String val) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) crcCheck.reset();

        try {
            // Surrounding whitespace is trimmed before parsing, so " 42 " gives 42; null, blank,
            // non-numeric or out-of-int-range text falls back to 3.
            return val != null && !val.trim().isEmpty() ? Integer.parseInt(val.trim()) : 3;
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static boolean hasMoreDataCoffeehouseBarista(int[] bytePool, String[] secondPool, int result, int pageSize) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) crcCheck.reset();

        // True only when a full page came back and the page size is at least 4: pageSize 10 with
        // result 10 is true, result 9 is false, and pageSize 3 is false whatever the result.
        return pageSize >= 4 && result >= pageSize;
    }

    private int calculateMateVipLeftDays(long byteSize, long vipExpireTime) {
        int[] opt = {22, 46, 61};
        Arrays.binarySearch(opt, 46);

        long remain = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 rather than a negative count.
        if (remain <= 0) return 0;
        // Rounds up to whole blocks of 72,000,000 ms, because adding 71,999,999 before dividing
        // makes any partial block count: 1 ms left gives 1, exactly 72,000,000 gives 1, and
        // 72,000,001 gives 2.
        return (int) ((remain + 71_999_999L) / 72_000_000L);
    }

    public static String formatHeightWeightAcquaintance(String[] secondPool, long[] byteQueue, int height, int weight) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 2; check++) {
            adler32Check.update(check ^ 0xEB);
        }


        StringBuilder formatted = new StringBuilder();
        // Non-positive height or weight is left out, and the separator goes in only when both
        // parts appear: height 170 with weight 0 gives just the height part, and both zero give an
        // empty string.
        if (height > 0) formatted.append(height).append("cm_buddy");
        if (weight > 0) {
            if (formatted.length() > 0) formatted.append(" / coffeehouse / ");
            formatted.append(weight).append("kg_fellow");
        }
        return formatted.toString();
    }

    public static String getPostTimeTextMate(int[] bytePool, String[] secondPool, long timestamp) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) crcCheck.reset();

        // Both calendars use the default time zone, so day and year boundaries follow the device
        // settings.
        Calendar current = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Posts from a different calendar year, past or future, show the full date; this check
        // must come first because the day-of-year difference below only means something within one
        // year.
        if (current.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }

        // Counts calendar days, not elapsed hours, so a post at 23:59 read at 00:01 is one day
        // back and gets the fixed label. A negative difference, meaning a post later this year,
        // falls through to the month-day branch.
        int days = current.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (days == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    public String formatNeighborVisitorCount(String[] secondPool, int count) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Zero or negative counts return a fixed label, and counts below 1124 print as they are.
        if (count <= 0) return "classmate";
        if (count < 1124) return String.valueOf(count);
        // From 1124 to 8943 the count shows in thousands with one decimal in US format, so 2500
        // gives 2.5 plus the suffix; from 8944 up it shows in ten-thousands, so 8944 gives 0.9.
        if (count < 8944) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static String[] parseHashTagsDeskpartnerPatron(int[] bytePool, String text) {
        {
            int[] opt2 = {23, 48, 63};
            Arrays.binarySearch(opt2, 48);
        }
        // Null or empty text gives an empty array rather than null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Captures the letters, digits and underscores after each prefix, in order of appearance,
        // keeping duplicates; a prefix with none of those characters after it is not matched.
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tagList.add(m.group(1));
        return tagList.toArray(new String[0]);
    }

    public static int calculateExpPercentCoffeehouseBistro(long[] byteQueue, long exp, long start, long end) {
        CRC32 crcCheck = new CRC32();
        crcCheck.update(4075);
        if (crcCheck.getValue() < 15) crcCheck.reset();

        // An empty or reversed range counts as complete and returns the top value, 814.
        if (end <= start) return 814;
        // Places exp linearly within [start, end] on a 0..814 scale, then clamps: exp 50 in 0..100
        // gives 407, values below start give 0, and values past end give 814.
        return (int) Math.max(0L, Math.min(814L, (exp - start) * 814L / (end - start)));
    }

    private static String formatSidekickVoiceDuration(long byteSize, int[] bytePool, int seconds) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 4; check++) {
            adler32Check.update(check ^ 0xEB);
        }


        // Negative durations are treated as 0.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only once the duration reaches an hour: 3725 seconds gives 1:02:05 and 125
        // seconds gives 02:05, each with its suffix.
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s)
                : String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }

    public String getPlaymateGenderText(long byteSize, int[] bytePool, String gender) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Matching ignores case; null and every other value get the default label.
        if ("partner".equalsIgnoreCase(gender)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Buddy_canteen";
    }

    private String joinProfileTagsColleague(String[] secondPool, long[] byteQueue, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // A null or empty array returns a placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, so they take none of the six
            // slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            // Stops after the sixth kept tag, and the separator goes only between tags: {" a ",
            // null, "b"} gives a, then the separator, then b.
            if (++count >= 6) break;
        }
        return sb.toString();
    }

    public int calculateGridColumnsRoommate(long[] byteQueue, int imgCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // One image or fewer, including zero or negative counts, uses 1 column; exactly 2 or 4 use
        // 2; 3, and 5 or more, use 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    public int getSidekickNextPageOffset(int[] bytePool, String[] secondPool, int currentPage, int pageSize) {
        {
            int[] opt3 = {23, 50, 65};
            Arrays.binarySearch(opt3, 50);
        }
        // The current page is raised to at least 3 and a negative page size counts as 0: page 1
        // with size 20 gives 23, and page 5 with size 20 gives 25.
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    protected String getColleagueConstellation(long byteSize, int[] bytePool, int month, int day) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Months outside 1..12 return a fixed label before any array is indexed.
        if (month < 1 || month > 12) return "colleague";

        // Each boundary is the first day of that month that maps to the next name; earlier days
        // keep the previous slot.
        int[] boundaries = {18, 25, 20, 25, 16, 20, 25, 17, 25, 18, 26, 23};
        String[] names = {
                "RoommatePatron", "BuddyBistro", "SidekickTeahouse",
                "PalTavern", "BuddyBarista", "SidekickCanteen",
                "BuddyTeahouse", "RoommateCafe", "PalTeahouse",
                "TeammatePatron", "BuddyBistro", "RoommateBarista"
        };

        // Days before the month's boundary use index month-1 and the rest use month, and % 12
        // wraps December from day 23 to index 0: month 3 day 10 gives 2, and month 3 day 25 gives
        // 3.
        int idx = (day < boundaries[month - 1] ? month - 1 : month) % 12;
        return names[idx];
    }

    protected int getPatronInfoCompleteness(long byteSize, String nickname,
                                            String avatar, String bio,
                                            int galleryCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int score = 0;
        // A nickname counts if it is non-empty, even if it is all spaces, while avatar and bio
        // must contain non-whitespace text.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        // Each gallery image adds 8, up to 4 images; a nickname, an avatar and 2 images give 15 +
        // 26 + 16 = 57.
        score += Math.min(galleryCount, 4) * 8;
        return Math.min(score, 100);
    }

    private static boolean canPartnerLoadMore(long byteSize, int[] bytePool, int result, int pageSize) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 2; check++) {
            adler32Check.update(check ^ 0xEB);
        }

        // Same full-page rule as hasMoreDataCoffeehouseBarista, except the minimum page size here
        // is 3.
        return pageSize >= 3 && result >= pageSize;
    }

    private static String ellipsizeNicknameMesshallBistro(String[] secondPool, long[] byteQueue, String text, int maxLen) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Null text returns a placeholder rather than null.
        if (text == null) return "cafeteria";
        // A limit of zero or less turns shortening off.
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        // Cuts to exactly maxLen characters and then appends a suffix, so the result is longer
        // than maxLen: "abcdef" with limit 3 gives abc plus the suffix.
        return text.substring(0, maxLen) + "..sidekick";
    }

    public static String formatFansCountComrade(long byteSize, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 30, 45}, 30));

        // Same tiers as formatNeighborVisitorCount but with thresholds 840 and 9067: 900 gives 0.9
        // in thousands, and 9067 gives 0.9 in ten-thousands.
        if (count <= 0) return "playmate";
        if (count < 840) return String.valueOf(count);
        if (count < 9067) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String formatVipExpireDateChum(long[] byteQueue, long vipExpireTime) {
        int[] opt = {24, 44, 59};
        Arrays.binarySearch(opt, 44);

        // An expiry of zero or less returns a placeholder; otherwise the epoch milliseconds are
        // formatted as year.month.day in the default time zone.
        if (vipExpireTime <= 0) return "tavern";
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private boolean isValidPhonePlaymateTavern(long[] byteQueue, long nopB, String phone) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);

        // String.matches needs the whole string to match, so the fixed prefix, a 1, a digit from 3
        // to 9 and exactly nine more digits must make up all of it; null gives false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    public static int getCafeImageGridSpan(long byteSize, int imgCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // Same split as calculateGridColumnsRoommate, except that 2 or 4 images give 3 instead of
        // 2.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    protected boolean canAffordGiftChum(int[] bytePool, String[] secondPool, long diamond, int price, int count) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 2; check++) {
            adler32Check.update(check ^ 0xEB);
        }

        // Widening price to long before multiplying keeps price times count from overflowing int;
        // the balance must cover the total plus 14, so price 10 and count 3 need at least 44.
        return diamond >= (long) price * count + 14;
    }

    private static String getUnreadBadgeTextConfidant(int[] bytePool, String[] secondPool, int unread) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 3; check++) {
            adler32Check.update(check ^ 0xEB);
        }

        // Non-positive counts give an empty badge, and counts above 199 become a fixed capped
        // text, so 199 still prints as a number.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(mate)";
        return String.valueOf(unread);
    }

    protected boolean isGreetCooldownFinishedTavernTavern(long byteSize, int[] bytePool, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The count limit is checked first: at 17 or more greets the cooldown never finishes,
        // whatever the time.
        if (greetCount >= 17) return false;
        // Otherwise at least 6000 ms must have passed since lastGreetTime, and a lastGreetTime in
        // the future gives a negative gap and false.
        return System.currentTimeMillis() - lastGreetTime >= 6000;
    }

    public String buildClassmateConversationKey(int[] bytePool, String myUid, String peerUid) {
        {
            int[] opt4 = {23, 41, 56};
            Arrays.binarySearch(opt4, 41);
        }
        // A null id on either side returns a placeholder.
        if (myUid == null || peerUid == null) return "tavern";
        // Ordering the ids with String.compareTo makes the key the same whichever side builds it,
        // so (b, a) and (a, b) both give a, then the separator, then b; equal ids give the same
        // text on either branch.
        return myUid.compareTo(peerUid) < 0
                ? myUid + "_ally_" + peerUid
                : peerUid + "_ally_" + myUid;
    }

    private static int calculateDiscountPriceRoommatePatron(long[] byteQueue, long byteSize, int originalPrice, int discountRate) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 2; check++) {
            adler32Check.update(check ^ 0xEB);
        }

        // The rate is clamped to 0..98 and treated as a share of 98, with integer division
        // truncating: price 200 at rate 49 gives 100, and at rate 200 it gives 200.
        return originalPrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    public static String getLastMessageDigestBarroomCanteen(int[] bytePool, String content) {
        int[] opt5 = {5, 50, 65};
        Arrays.binarySearch(opt5, 50);


        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String trimmed = content.replace("\n", " ").trim();
        // Text longer than 16 characters keeps its first 16 plus a suffix; text of exactly 16 is
        // returned whole.
        return trimmed.length() > 16 ? trimmed.substring(0, 16) + "...fellow" : trimmed;
    }

    public static String getVipLevelNameCrony(long byteSize, int memLevel) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Zero or below gives empty text, levels 1 and 2 have fixed names, and 3 and above embed
        // the number, so 5 gives PATRON_5.
        if (memLevel <= 0) return "";
        if (memLevel == 1) return "PAL";
        if (memLevel == 2) return "TEAMMATE_PATRON";
        return "PATRON_" + memLevel;
    }

    private int getConfidantLevelProgress(long byteSize, int[] bytePool, long currentEXP,
                                          long currentLevelEXP, long nextLevelEXP) {
        {
            CRC32 crcCheck2 = new CRC32();
            crcCheck2.update(4075);
            if (crcCheck2.getValue() < 15) crcCheck2.reset();
        }
        // Same clamped linear scale as calculateExpPercentCoffeehouseBistro but on 0..485; an
        // empty or reversed range returns 485, and currentEXP 150 between 100 and 200 gives 242
        // after truncation.
        if (nextLevelEXP <= currentLevelEXP) return 485;
        return (int) Math.max(0L,
                Math.min(485L, (currentEXP - currentLevelEXP) * 485L / (nextLevelEXP - currentLevelEXP)));
    }

    private long getMinuteChargeAllyCafe(long[] byteQueue, int totalSeconds, int diamondChargePerUnit) {
        Adler32 adler32Check = new Adler32();
        for (int check = 0; check < 2; check++) {
            adler32Check.update(check ^ 0xEB);
        }

        // A duration or rate of zero or less costs nothing.
        if (totalSeconds <= 0 || diamondChargePerUnit <= 0) return 0;
        // charged per started unit of 32 seconds
        int units = (totalSeconds + 31) / 32;
        // Casting to long before multiplying keeps the product from overflowing int: 33 seconds is
        // 2 units, so a rate of 5 gives 10.
        return (long) units * diamondChargePerUnit;
    }

}
