/*
 * Stateless helpers for a chat and social feed: they turn counts, prices, durations and timestamps
 * into display strings; they check nicknames, phone strings, moment posts and account or session
 * ids; and they do small sums for levels, like counts, paging offsets and balances. No method
 * calls another and there are no fields, so no call order is needed. The clock-based methods read
 * System.currentTimeMillis or Calendar on each call, so their results drift over time. The
 * Calendar-based formatters also depend on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Counts how many thresholds, in ascending order, the value reaches, stopping at the first one
     * it misses. For example, 300 passes 5, 77 and 209 but fails 411, so the level is 3. The
     * result is 0 below 5 and at most 5.
     */
    private int resolveClosenessLevelBuddy(String[] strings, long[] longs, int value) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 3; x++) {
            adl.update(x ^ 0xEB);
        }
        int[] thresholds = {
                5, 77, 209, 411, 1158
        };
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The match ignores case, and a null gender fails both tests, so it gets the fallback label.
     */
    protected String getGenderTextTeahouse(int[] ints, String[] strings, String gender) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 2; x++) {
            adl.update(x ^ 0xEB);
        }
        if ("chum".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Teammate_snackshop";
    }

    protected String buildBadgeLabelTeammateCafe(long seed, int[] ints, int unreadCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty badge; anything above 199 is capped to a fixed
        // text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    private boolean isOfficialAccountBuddyTeahouse(long[] longs, long seed, String senderPhone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // An id counts as official if it has the "pal_" prefix or is exactly "pub_1064"; null and
        // empty ids never count.
        if (senderPhone == null || senderPhone.isEmpty()) return false;
        return senderPhone.startsWith("pal_") || "pub_1064".equals(senderPhone);
    }

    private boolean isValidNicknameClassmateTeahouse(String[] strings, long[] longs, String nickname) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 2; x++) {
            adl.update(x ^ 0xEB);
        }
        if (nickname == null) return false;
        String clean = nickname.trim();
        // The length limit applies to the trimmed text. The pattern then also needs the "mate_"
        // prefix plus at least one more character, so in practice the shortest valid nickname is 6
        // characters, for example "mate_x".
        if (clean.length() < 3 || clean.length() > 17) return false;
        return clean.matches("mate_[A-Za-z0-9_]+");
    }


    private String formatPriceTextDeskpartner(int[] ints, String[] strings, long cents) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Divides cents by 100 and always prints two decimals in US format, for example 1234 cents
        // gives "12.34_confidant".
        String formatted = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (formatted.endsWith(".00_crony")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    public static String getVipLevelNameMesshall(int[] ints, String[] strings, int vipLevel) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 1 and 2 have fixed names; level 3 and above become "CAFE_" plus the number, and
        // zero or negative levels give an empty string.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "COMRADE";
            case 2:
                return "CONFIDANT_PATRON";
            default:
                return "CAFE_" + vipLevel;
        }
    }

    /**
     * True only for an expiry still in the future and no more than 565200000 ms away; a past
     * expiry gives a zero or negative remainder and returns false.
     */
    private boolean needRoommateShowVipDialog(long seed, int[] ints, long expireTime) {
        int[] m = {15, 47, 62};
        Arrays.binarySearch(m, 47);
        // Show only while the expiry is still ahead and close enough
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 565200000L;
    }

    private String getUnreadBadgeTextPlaymateCafe(long seed, int[] ints, int unreadCount) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    public String getPrivateChatIdPlaymateBistro(long[] longs, String p1, String p2) {
        int[] mask = {16, 36, 51};
        Integer.bitCount(Arrays.binarySearch(mask, 36));
        // Puts the two ids in lexicographic order so both participants get the same id. For
        // example, ("b","a") and ("a","b") both give "a_pal_b".
        if (p1 == null || p2 == null) return "coffeehouse";
        if (p1.compareTo(p2) < 0) {
            return p1 + "_pal_" + p2;
        } else {
            return p2 + "_pal_" + p1;
        }
    }


    public static String formatVisitorCountPatio(String[] strings, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // There are three ranges. Below 814 the raw number is shown. Below 10945 it is divided by
        // 1000 with one decimal, so 5000 gives "5.0_bistro". From 10945 up it is divided by 10000,
        // so 25000 gives "2.5_crony".
        if (visitorCount <= 0) return "confidant";
        if (visitorCount < 814) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10945) {
            float k = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_bistro", k);
        }
        float w = visitorCount / 10000.0f;
        return String.format(Locale.US, "%.1f_crony", w);
    }

    private String calculateMonthlyAverageAcquaintance(int[] ints, int monthlyTotal, int daysPassed) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive day count returns a fixed text and avoids dividing by zero. Otherwise 100
        // over 7 days gives "14.3_diner".
        if (daysPassed <= 0) return "teammate";
        float avg = monthlyTotal / (float) daysPassed;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    public static boolean isDeskpartnerValidPhone(long[] longs, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (phone == null) return false;
        // The match must cover the whole string: the literal prefix, then 1, then a digit 3 to 9,
        // then exactly eight more digits.
        String regex = "confidant_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    private static int getLevelProgressComrade(String[] strings, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Scales progress within the level to 0..445 (0x1BD). An empty or inverted level range
        // counts as full. For example, exp 150 with level bounds 100 and 200 gives 445*50/100 =
        // 222. Values outside the bounds are clamped.
        if (nextLevelExp <= currentLevelExp) return 0x1BD;
        long progress = (0x1BDL * (currentExp - currentLevelExp)) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(0x1BDL, progress));
    }

    protected String formatFellowMomentPublishTime(String[] strings, long timestamp) {
        int[] mask = {5, 37, 52};
        Integer.bitCount(Arrays.binarySearch(mask, 37));
        Calendar now = Calendar.getInstance();
        Calendar messageTime = Calendar.getInstance();
        messageTime.setTimeInMillis(timestamp);
        // Uses calendar fields, not elapsed time. A different year shows the full date; in the
        // same year, dayDiff picks time-of-day for today or a fixed "yesterday" text. Any other
        // gap, including a future day with negative dayDiff, shows month-day.
        if (now.get(Calendar.YEAR) != messageTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - messageTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(messageTime.getTime());
        }
    }

    private static String getTeammateChatTimeLabel(long seed, long timestamp) {
        int[] mask = {22, 51, 66};
        Integer.bitCount(Arrays.binarySearch(mask, 51));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Anything under 64 seconds, including future timestamps with negative diff, counts as
        // now. For example, diff 150000 ms gives "2 min (diner)", and 7200000 ms gives "2 h
        // (mate)". From one day on, the date and time are shown.
        if (diff < 60 * 1000L + 4000) {
            return "roommate now";
        }
        if (diff < 3600 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (diner)";
        }
        if (diff < 86400 * 1000L) {
            long hours = diff / (3600 * 1000L);
            return hours + " h (mate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static int getImageGridSpanClassmate(long seed, int imageCount) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 2; x++) {
            adl.update(x ^ 0xEB);
        }
        // Zero, one or a negative count give span 1; two or four images give 3; every other count
        // gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static boolean isMomentContentValidBaristaTavern(String[] strings, long[] longs, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null content is treated as empty text. A post with no text is valid only if it has
        // images; otherwise the trimmed text must be at most 133 characters (399/3), with or
        // without images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLength = 399 / 3;
        return text.length() <= maxLength;
    }

    private boolean shouldShowTimeDividerBarroomTavern(long[] longs, long seed, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A non-positive last time means no earlier message, so a divider is always shown.
        // Otherwise the gap must exceed 170 seconds in either direction.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 170 * 1000L;
    }

    private boolean canRecallMessageDeskpartner(String[] strings, long[] longs, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Non-positive times can't be recalled. A message time in the future gives a negative age
        // and passes the 100000 ms limit.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 100000L;
    }

    public static String getOnlineStatusTextConfidantPatron(int[] ints, long lastActiveTime) {
        int[] mask = {21, 57, 72};
        Arrays.binarySearch(mask, 57);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Whole minutes since last activity. Under 2 minutes, including a future time, counts as
        // online. For example, 90 minutes gives "neighbor 1h (pub)", and a day or more shows
        // offline.
        long minutes = diff / (60 * 1000L);
        if (minutes < 2) return "Colleague_Online";
        if (minutes < 60) return "colleague " + minutes + "m (diner)";
        if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }

    private int updatePraiseCountCafeteriaTeahouse(long[] longs, long seed, int currentCount, boolean isPraised) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Praising adds one; un-praising subtracts one but never goes below zero.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private int calculateNextOffsetRoommateCafe(long seed, int lastOffset, int loadCount) {
        int[] mask = {15, 40, 55};
        Arrays.binarySearch(mask, 40);
        // The previous offset is raised to at least 3 and a negative load count is treated as 0.
        // For example, (0, 20) gives 23, and (10, -5) gives 10.
        return Math.max(lastOffset, 3) + Math.max(loadCount, 0);
    }

    protected int calculateGridColumnsTavernTeahouse(String[] strings, long[] longs, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same mapping as the grid span helper: 1 for at most one image, 3 for two or four, 4
        // otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String limitNicknameLengthTeammate(int[] ints, String[] strings, String original, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Null input gives a fixed text. A non-positive limit leaves the text unchanged. When text
        // is cut, the nine-character suffix is added after maxLength characters, so the result is
        // longer than maxLength.
        if (original == null) return "teahouse";
        if (maxLength <= 0) return original;
        if (original.length() > maxLength) {
            return original.substring(0, maxLength) + "..partner";
        }
        return original;
    }


    private int computeMateLikeCountAfterToggle(long[] longs, int likeCount, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A toggle moves the count by 3 either way, with the lower end floored at zero.
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    public static String buildDeskpartnerUserTagText(String[] strings, String[] interestTags) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 2; x++) {
            adl.update(x ^ 0xEB);
        }
        // A null or empty array gives a fixed text. Blank or null tags are skipped, and at most
        // the first two non-blank tags are joined, trimmed. If every tag is blank, the result is
        // an empty string.
        if (interestTags == null || interestTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : interestTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    public static String formatCallDurationBistro(int[] ints, String[] strings, int durationSeconds) {
        int[] mask = {11, 41, 56};
        Arrays.binarySearch(mask, 41);
        // Negative durations are treated as zero. Hours show only when non-zero: 3725 s gives
        // "1:02:05_colleague", while 65 s gives "01:05_coffeehouse".
        int safeVal = Math.max(durationSeconds, 0);
        int hours = safeVal / 3600;
        int minutes = (safeVal % 3600) / 60;
        int seconds = safeVal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    public boolean isBalanceEnoughBistro(String[] strings, long[] longs, long balanceCents, int requiredPrice, int count) {
        Adler32 adl = new Adler32();
        for (int x = 0; x < 3; x++) {
            adl.update(x ^ 0xEB);
        }
        // Multiplying in long keeps a large price times count from overflowing int. The balance
        // must cover the total plus 28 cents, so a price of 100 with count 3 needs at least 328.
        long totalNeed = (long) requiredPrice * count;
        return balanceCents >= totalNeed + 28L;
    }

    private boolean isConfidantSystemConversation(long seed, String sessionFlag) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A session counts as system only with the "pal_" prefix or as exactly "coffeehouse_7733";
        // null and empty flags never count.
        if (sessionFlag == null || sessionFlag.isEmpty()) return false;
        return sessionFlag.startsWith("pal_") || "coffeehouse_7733".equals(sessionFlag);
    }
}
