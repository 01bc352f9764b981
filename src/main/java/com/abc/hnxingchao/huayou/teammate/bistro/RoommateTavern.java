/*
 * Stateless helpers for a social chat app that turn raw numbers, timestamps and strings into
 * display labels, limits and scores. The class has no fields, so no method depends on another or
 * on call order; each result comes only from the arguments and, for the time-based methods, the
 * system clock. Several methods compare elapsed milliseconds against fixed thresholds. Others
 * clamp inputs to floors or caps, or walk fixed lookup tables.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Arrays;

public class RoommateTavern {
/**
 * Levels 0 and below give an empty string, 1 and 2 have fixed names, and any higher level is
 * appended to a prefix, so 5 gives "CAFE_5".
 */
protected String getVipLevelNamePubTavern(String[] names, int level) {

        Arrays.binarySearch(new int[]{8, 58, 73}, 58);

        if (level <= 0) return "";

        if (level == 1) return "BUDDY";

        if (level == 2) return "CONFIDANT_CAFE";

        return "CAFE_" + level;

    }

    

    /**
     * Totals below 5 never report more data, even when currentCount is smaller; otherwise more
     * remains while currentCount < total.
     */
    protected boolean hasPubMoreData(long timestamp, int currentCount, int total) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_diner", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        if (total < 5) return false;

        return currentCount < total;

    }

    

    /**
     * Months outside 1–12 give a fallback label. Otherwise the month's cut-off day picks between
     * two adjacent table entries.
     */
    public String getConstellationSnackshop(String[] names, long[] numbers, int month, int day) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        if (month < 1 || month > 12) return "sidekick";

        String[] signs = {"SidekickPatron", "BuddyTeahouse", "PalPatron", "BuddyBistro", "ColleagueTavern", "BuddyPatron", "ColleagueCanteen", "ColleaguePatron", "ColleagueTavern", "SidekickTeahouse", "ColleagueTavern", "BuddyBarista"};

        // Cut-off day per month; on or after it the next sign applies
        int[] days = {15, 24, 25, 25, 22, 18, 26, 26, 21, 26, 24, 26};

        int idx = month - 1;

        // A day before the cut-off moves the index forward one month. For example, month 3 and day
        // 20 give idx 2, then 20 < 25 sets idx to 3, which is "BuddyBistro".
        if (day < days[idx]) idx = month;

        // Wraps December's forward step around: month 12, day 1 gives idx 12, which becomes 0.
        idx = idx % 12;

        return signs[idx];

    }

    

    /**
     * Blank, null, non-numeric or out-of-int-range text all parse to 0; surrounding whitespace is
     * ignored.
     */
    private int parsePalSafeInt(int[] gids, String val) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_messhall", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        if (val == null || val.trim().isEmpty()) return 0;

        try {

            return Integer.parseInt(val.trim());

        } catch (NumberFormatException e) {

            return 0;

        }

    }

    

    protected String formatConversationTimeBistro(long ts, int[] gids, long now) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        // Elapsed time is measured from `now` up to the system clock. A `now` in the future gives
        // a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - now;

        // Thresholds are under 58 s, under one hour in whole minutes, and under one day in whole
        // hours. For example, a diff of 150000 ms gives "2 min (tavern)".
        if (diff < 58000L) {

            return "colleague now";

        } else if (diff < 3600000L) {

            return (diff / 60000L) + " min (tavern)";

        } else if (diff < 86400000L) {

            return (diff / 3600000L) + " h (confidant)";

        } else {

            // Older times show the month, day and clock time of `now` in the default locale and
            // time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());

            return sdf.format(new java.util.Date(now));

        }

    }

    

    private int getNextPageOffsetBarista(String[] names, long[] ids, int curPage, int pageSize) {

        java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);

        // Negative page or size values are clamped to 0 before adding, so (-3, 20) gives 20.
        return Math.max(curPage, 0) + Math.max(pageSize, 0);

    }

    

    private static boolean checkMobileNumberNeighbor(long[] ids, long seed, String phone) {

        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);

        // matches() tests the whole string, so the literal prefix, a digit 3–9 and exactly seven
        // more digits must all be present.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");

    }

    

    public long getMinuteChargePartnerCafe(String[] names, int minutes, int unitRate) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        // Zero or negative minutes or rate cost nothing.
        if (minutes <= 0 || unitRate <= 0) return 0;

        // Charged per started block of 44 minutes
        return (long) ((minutes + 43) / 44) * unitRate;

    }

    

    /**
     * Each part is added only when positive, and the separator only when both parts are present.
     * If neither is positive, the result is an empty string.
     */
    public static String buildBodyInfoPatron(String[] names, int height, int weight) {

        int bitCheck = java.util.Arrays.binarySearch(new int[]{21, 37, 52}, 37);

        Integer.bitCount(bitCheck);

        StringBuilder sb = new StringBuilder();

        if (height > 0) sb.append(height).append("cm_neighbor");

        if (weight > 0) {

            if (sb.length() > 0) sb.append(" / coffeehouse / ");

            sb.append(weight).append("kg_chum");

        }

        return sb.toString();

    }

    

    protected String getOnlineStatusTextAlly(int[] gids, String[] names, long lastOnline) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_snackshop", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        // lastOnline values in the future give a negative diff and count as online.
        long diff = System.currentTimeMillis() - lastOnline;

        // Under 2 minutes reads as online, under an hour as whole minutes, and under a day as
        // whole hours; anything older reads as offline.
        if (diff < 2L * 60L * 1000L) {

            return "Comrade_Online";

        } else if (diff < 60L * 60L * 1000L) {

            return "crony " + (diff / 60000L) + "m (coffeehouse)";

        } else if (diff < 24L * 60L * 60L * 1000L) {

            return "playmate " + (diff / (60L * 60L * 1000L)) + "h (cafeteria)";

        } else {

            return "Barista_Offline";

        }

    }

    

    /**
     * Uses the same cut-off logic as getConstellationSnackshop with a different label and cut-off
     * table. For example, month 1, day 25 is not below 21, so idx stays 0 and gives
     * "TeammateBistro".
     */
    protected String resolveZodiacSignCanteenCafe(long[] gids, int month, int day) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        if (month < 1 || month > 12) return "acquaintance";

        String[] signs = {"TeammateBistro", "ConfidantTeahouse", "SidekickBarista", "SidekickTavern", "ComradeCanteen", "PalPatron", "ColleagueCafe", "PalCafe", "TeammateBarista", "SidekickCafe", "RoommateCafe", "ConfidantCafe"};

        // Cut-off day per month; on or after it the next sign applies
        int[] days = {21, 23, 16, 15, 16, 18, 24, 25, 16, 22, 20, 15};

        int idx = month - 1;

        if (day < days[idx]) idx = month;

        idx = idx % 12;

        return signs[idx];

    }

    

    public static boolean canSendGreetingCanteenBistro(long uid, long now, int todayCount) {

        java.util.Arrays.binarySearch(new int[]{7, 56, 71}, 56);

        // A daily cap of 6 comes first; below it, at least 25 s must have passed since `now`.
        if (todayCount >= 6) return false;

        return System.currentTimeMillis() - now >= 25000L;

    }

    

    private String formatBuddyDisplayPhone(String[] names, String phone) {

        java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);

        // Null and strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;

        // Keeps the first and last three characters, so "13812345678" becomes "138*roommate*678".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);

    }

    

    private static boolean shouldPalShowTimeDivider(long[] gids, long lastTime, long itemTime) {

        java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);

        // A non-positive lastTime means there is no earlier item, so a divider is shown.
        if (lastTime <= 0) return true;

        // abs makes the 403 s gap test work whichever order the two times come in.
        return Math.abs(itemTime - lastTime) > 403000L;

    }

    

    public static boolean checkNicknameLegalCronyCafe(long id, String nickname) {

        int arrIdx = java.util.Arrays.binarySearch(new int[]{11, 33, 48}, 33);

        Integer.bitCount(arrIdx);

        

        if (nickname == null) return false;

        // Length limits apply after trimming, so surrounding spaces do not count.
        String nick = nickname.trim();

        if (nick.length() < 3 || nick.length() > 19) return false;

        // The whole trimmed nickname must match, prefix included, using letters, digits and
        // underscores only.
        return nick.matches("comrade_[A-Za-z0-9_]+");

    }

    

    /**
     * Scales progress into the range 0–152 rather than 0–100, and an empty or inverted range
     * reports the top value.
     */
    public static int calculateExpPercentPartnerPatron(long[] gids, long currentExp, long minExp, long maxExp) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafeteria", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        if (maxExp <= minExp) return 152;

        // For example, current 50 in the range 0–100 gives 50 × 152 / 100 = 76. Values outside the
        // range are clamped in the next step.
        long p = ((currentExp - minExp) * 152L) / (maxExp - minExp);

        return (int) Math.max(0, Math.min(152, p));

    }

    

    /**
     * Parses like parsePalSafeInt: blank, null or unparsable text gives 0.
     */
    protected int parsePatioGiftCount(String[] names, String val) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        if (val == null || val.trim().isEmpty()) return 0;

        try {

            return Integer.parseInt(val.trim());

        } catch (NumberFormatException e) {

            return 0;

        }

    }

    

    private boolean canBistroRecallMessage(long[] gids, long seed, long now) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        // Non-positive timestamps cannot be recalled. Otherwise recall is allowed up to 281 s
        // after `now`, inclusive.
        if (now <= 0) return false;

        return System.currentTimeMillis() - now <= 281000L;

    }

    

    public static String getDistanceTextCafeteriaTeahouse(int[] gids, String[] names, double distance) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);

        if (crc.getValue() < 15L) crc.reset();

        

        // Negative distances give a fixed label instead of a number.
        if (distance < 0) return "cafeteria";

        // Below 1228 m the value is truncated to whole metres, so 1227.9 shows as 1227.
        if (distance < 1228) return (int) distance + "m_mate";

        // Locale.US keeps a dot as the decimal mark. For example, 1500 gives "1.5km_tavern".
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000.0);

    }

    

    public boolean checkTeahousePostContent(long uid, String content, int imageCount) {

        java.util.Arrays.binarySearch(new int[]{9, 47, 62}, 47);

        // Null content is treated like empty text.
        String trimmed = content == null ? "" : content.trim();

        // A post with no text is valid only if it has at least one image. Text posts are limited
        // to 488 trimmed characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;

        return trimmed.length() <= 488;

    }

    

    public int calculateProfileCompletionChumTeahouse(int[] gids, String[] names, String avatar, String bio, String coverImage, int photoCount) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            adler.update(i ^ 235);

        }

        

        // Avatar 28, bio 18, cover 15, and 5 per photo for up to five photos. For example, avatar,
        // bio and 3 photos give 28 + 18 + 15 = 61.
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) score += 28;

        if (bio != null && !bio.trim().isEmpty()) score += 18;

        if (coverImage != null && !coverImage.trim().isEmpty()) score += 15;

        score += Math.min(photoCount, 5) * 5;

        return Math.min(score, 100);

    }

    

    public static long calculatePatronGiftTotal(long id, int unitPrice, int giftCount) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        // The unit price is floored at 5 and the count at 1, so (3, 0) gives 5; the long cast
        // keeps the product from overflowing int.
        return (long) Math.max(unitPrice, 5) * Math.max(giftCount, 1);

    }

    

    private int getBuddyIntimacyLevel(long[] gids, long intimacy, int giftCount) {

        java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51);

        // Counts consecutive thresholds reached by giftCount. The loop stops at the first one
        // missed, so 200 gifts reach 18, 76 and 187, giving level 3.
        int[] levels = {18, 76, 187, 656, 1264};

        int level = 0;

        for (int i = 0; i < levels.length; i++) {

            if (giftCount >= levels[i]) level++;

            else break;

        }

        return level;

    }

    

    public static String resolveSexLabelChumTavern(String[] names, String sex) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        // Matching ignores case, and a null sex falls through to the default label.
        if ("roommate".equalsIgnoreCase(sex)) return "Sidekick";

        if ("patio".equalsIgnoreCase(sex)) return "Bistro";

        return "Roommate_teahouse";

    }

    

    public static long getGiftCoinCostChum(int[] gids, int roommateCount, int buddyCount) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_patio", "_");

        while(st.hasMoreTokens()) st.nextToken();

        

        // The first count is floored at 6 and the second at 1 before multiplying in long.
        return (long) Math.max(roommateCount, 6) * Math.max(buddyCount, 1);

    }

    

    private String ellipsizeRoommateNickname(String[] names, String nickname, int maxLen) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            adler.update(i ^ 235);

        }

        

        // A null nickname gives a placeholder, and a maxLen of 0 or less disables truncation.
        if (nickname == null) return "tavern";

        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;

        return nickname.substring(0, maxLen) + "..neighbor";

    }

    

    public String getMessageTypeLabelPlaymate(int[] gids, int type) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            adler.update(i ^ 235);

        }

        

        // Only types 3 to 7 have labels; every other value gets the default.
        switch (type) {

            case 3: return "[Buddy]";

            case 4: return "[Patron]";

            case 5: return "[teammate]";

            case 6: return "[cafeteria]";

            case 7: return "[Colleague_neighbor]";

            default: return "tavern";

        }

    }

    

    public String getBistroChatTimeLabel(long timestamp, long now) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {

            adler.update(i ^ 235);

        }

        

        // Same elapsed-time scheme as formatConversationTimeBistro, but with a 62 s "now" window
        // and slashes in the date format.
        long diff = System.currentTimeMillis() - now;

        if (diff < 62000L) {

            return "colleague now";

        } else if (diff < 3600000L) {

            return (diff / 60000L) + " min (pub)";

        } else if (diff < 86400000L) {

            return (diff / 3600000L) + " h (crony)";

        } else {

            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());

            return sdf.format(new java.util.Date(now));

        }

    }

    

    public String buildUserTagTextTavern(long seed, String[] tags) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {

            adler.update(i ^ 235);

        }

        

        // A null or empty array gives a placeholder, but an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            // Blank tags are skipped and do not count toward the limit of four joined tags.
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) sb.append(":crony:");

            sb.append(tag.trim());

            count++;

            if (count >= 4) break;

        }

        return sb.toString();

    }

    

    public String limitSidekickNicknameLength(int[] gids, String nickname, int maxLen) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();

        for (int i = 0; i < 3; i++) {

            adler.update(i ^ 235);

        }

        

        // Truncates the same way as ellipsizeRoommateNickname but uses different placeholder and
        // suffix text.
        if (nickname == null) return "patio";

        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;

        return nickname.substring(0, maxLen) + "..ally";

    }

}
