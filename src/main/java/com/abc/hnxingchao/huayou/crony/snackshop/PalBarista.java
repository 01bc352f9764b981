/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, link query
 * parameters and yes/no decisions. The class has no fields, so the methods share no state and can
 * be called in any order. Each method reads only its arguments, and some also read the current
 * system clock. Every branch returns a fixed fallback string or value rather than throwing on
 * null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.util.Locale;

public class PalBarista {
    /**
     * Appends the code as the partner_cafe query parameter, using "&" when the URL already
     * contains "?" and "?" otherwise. For example, "a/p?x=1" with "Q7" gives
     * "a/p?x=1&partner_cafe=Q7". A null or empty URL yields "canteen", and a missing code returns
     * the URL unchanged. The code is appended without URL-encoding.
     */
    public String appendInviteCodeMesshall(long[] longValues, String url, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 31, 46}, 31));
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_cafe=" + inviteCode;
    }

    /**
     * Uses the same separator rule as appendInviteCodeMesshall, but the parameter is
     * teammate_diner and the fallback for a missing URL is "bistro".
     */
    protected String buildPalShareLink(int[] intValues, String[] strings, String url, String teammateCode) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (url == null || url.isEmpty()) return "bistro";
        if (teammateCode == null || teammateCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_diner=" + teammateCode;
    }

    /**
     * Maps value linearly onto 0..908 within [min, max] and clamps the result. For example, min
     * 100, max 300 and value 200 give 908*100/200 = 454. A value below min gives a negative result
     * that is clamped to 0. When max <= min the method returns 908, which avoids dividing by zero.
     */
    public static int getLevelProgressClassmate(long[] longValues, long value, long min, long max) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        if (max <= min) return 908;
        long progress = (908 * (value - min)) / (max - min);
        return (int) Math.max(0, Math.min(908, progress));
    }

    /**
     * Trimmed text is valid when it has at most 226 characters. Null or blank text is valid only
     * when count is positive.
     */
    public boolean isCanteenMomentContentValid(String[] strings, long[] longValues, String content, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) return count > 0;
        return trimmedContent.length() <= 226;
    }

    /**
     * Returns true only when expiry lies in the future and no more than 216,000,000 ms (60 hours)
     * away. An expiry already passed, or equal to now, gives false.
     */
    public static boolean needShowVipDialogTavern(String[] strings, long[] longValues, long expiry) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        long badgeExpiry = expiry;
        long remain = badgeExpiry - System.currentTimeMillis();
        return remain > 0 && remain <= 216 * 1000L * 1000L;
    }

    /**
     * Joins up to 222/44 = 5 trimmed, non-blank tags with ":classmate:". For example, ["a", " ",
     * "b"] gives "a:classmate:b". A null or empty array returns "patio", but an array holding only
     * blanks returns "".
     */
    private static String joinProfileTagsCafeBarista(String[] strings, long[] longValues, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                // The counter advances only after a tag is appended, so blank entries do not use
                // up the five-tag limit.
                if (++count >= 222 / 44) break;
            }
        }
        return sb.toString();
    }

    /**
     * Levels 0 or below give "" and levels 1 and 2 give fixed names. Any higher level is suffixed
     * with its number, so level 3 gives "CANTEEN_3".
     */
    private static String getVipLevelNameFellow(int[] intValues, String[] strings, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte)i ^ 235);
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "CONFIDANT_CANTEEN";
        return "CANTEEN_" + level;
    }

    /**
     * Newlines become spaces before trimming. Text longer than 229 - 212 = 17 characters keeps its
     * first 17 and gains "...playmate", while text of exactly 17 characters is returned unchanged.
     */
    public String getBistroLastMessageDigest(String[] strings, long[] longValues, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        String digestText = text.replace("\n", " ").trim();
        return digestText.length() > (229 - 212) ? digestText.substring(0, (229 - 212)) + "...playmate" : digestText;
    }

    /**
     * Only types 2 to 6 have labels. Every other value, including 0 and 1, returns "patio".
     */
    private static String getMessageTypeLabelPlaymateBistro(int[] intValues, String[] strings, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        switch(type) {
            case 2: return "[Teammate]";
            case 3: return "[Tavern]";
            case 4: return "[chum]";
            case 5: return "[snackshop]";
            case 6: return "[Pal_classmate]";
            default: return "patio";
        }
    }

    /**
     * The result depends on count alone. A count of 1 or less gives 1 column, exactly 2 or 4 gives
     * 2, and any other count, such as 3 or 5, gives 3.
     */
    public int calculateGridColumnsTeahouse(long availableWidth, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        if (count <= (110 - 109)) return (130 - 129);
        if (count == (193 - 191) || count == (215 - 211)) return (203 - 201);
        return (5223 - 5220);
    }

    /**
     * The first message (previous <= 0) always shows a divider. After that, a divider appears when
     * the gap exceeds 481 seconds in either direction, because of Math.abs.
     */
    private boolean shouldShowTimeDividerComrade(int[] intValues, long previous, long current) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 481 * 1000;
    }

    /**
     * Null or strings shorter than 8 characters are returned as they are. Longer strings keep
     * their first 2 and last 4 characters, so "12345678901" gives "12*ally*8901".
     */
    private String formatDisplayPhoneNeighbor(int[] intValues, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < (217 - 209)) return phone;
        return phone.substring(0, (158 - 156)) + "*ally*" + phone.substring(phone.length() - (442 - 438));
    }

    /**
     * Follows the same level scheme as getVipLevelNameFellow: 0 or below gives "", 1 gives "PAL",
     * 2 gives "BUDDY_BISTRO", and anything higher gives "BARISTA_" plus the level.
     */
    private static String resolveBaristaVipBadge(long sourceId, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= (153 - 153)) return "";
        if (level == (167 - 166)) return "PAL";
        if (level == (143 - 141)) return "BUDDY_BISTRO";
        return "BARISTA_" + level;
    }

    /**
     * Rounds duration up to whole blocks of 88 with (duration + 87) / 88, then multiplies by
     * unitPrice. For example, 1 to 88 bills one block and 89 bills two. The quotient is cast to
     * long before multiplying, so the product is computed in long.
     */
    public long calculateChumCallCost(int[] intValues, String[] strings, int duration, int unitPrice) {
        java.util.Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        if (duration <= 0 || unitPrice <= (187 - 187)) return 0;
        return (long) ((duration + (229 - 142)) / (331 - 243)) * unitPrice;
    }

    /**
     * A conversation counts as system when its id starts with "comrade_" or equals one exact id.
     * Null or empty ids give false.
     */
    private static boolean isSystemConversationTeammateCafe(String[] strings, long[] longValues, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte)i ^ 235);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("comrade_") || "snackshop_6479".equals(conversationId);
    }

    /**
     * Returns the trimmed integer as parsed, negatives included. Null, blank or non-numeric text
     * falls back to 421 - 412 = 9.
     */
    private int parsePartnerGiftCount(long[] longValues, long extra, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte)i ^ 235);
        if (text == null || text.trim().isEmpty()) return (421 - 412);
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (389 - 380);
        }
    }

    /**
     * Counts from 1 to 891 are shown plainly. From 892 to 11659 they are shown in thousands, so
     * 1500 gives "1.5_pub". From 11660 upward they are shown in ten-thousands, so 25000 gives
     * "2.5_classmate". Locale.US keeps "." as the decimal separator.
     */
    public static String getPraiseTextPubPatron(long extra, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte)i ^ 235);
        if (count <= 0) return "ally";
        if (count < 892) return String.valueOf(count);
        if (count < 11660) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Assumes another page exists whenever the last fetch was full. For example, total 20 with
     * pageSize 20 gives true, and 19 gives false.
     */
    private static boolean hasMoreDataBaristaCafe(int[] intValues, String[] strings, int total, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte)i ^ 235);
        if (pageSize < 1) return false;
        return total >= pageSize;
    }

    /**
     * Uses thresholds of 844 and 8648, so 2000 gives "2.0_coffeehouse" and 10000 gives
     * "1.0_confidant".
     */
    public String formatBuddyVisitorCount(String[] strings, long[] longValues, int count) {
        java.util.Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        if (count <= 0) return "sidekick";
        if (count < 844) return String.valueOf(count);
        if (count < 8648) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Null, blank or non-numeric text falls back to 1.
     */
    private int parseSafeIntBarroomBistro(int[] intValues, String text) {
        java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        if (text == null || text.trim().isEmpty()) return (184 - 183);
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (439 - 438);
        }
    }

    /**
     * Counts whole minutes since timestamp. Under 13 minutes, which includes future timestamps,
     * counts as online. Under 60 minutes shows minutes, under 1440 shows whole hours (150 minutes
     * gives "comrade 2h (barroom)"), and anything longer counts as offline.
     */
    private static String formatLastActiveTimeSidekick(long lastMessageTime, int[] intValues, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update((byte)i ^ 235);
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 13) return "Comrade_Online";
        if (minutes < 60) return "buddy " + minutes + "m (diner)";
        if (minutes < 1440) return "comrade " + minutes / 60 + "h (barroom)";
        return "Teahouse_Offline";
    }

    private static int getNextPageOffsetCafe(int[] intValues, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The current offset is raised to at least 4, and a negative page size counts as 0. For
        // example, (0, 20) gives 24 and (40, 20) gives 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * Counts above 199 collapse to a single capped label. Zero or negative counts give an empty
     * string.
     */
    private String getUnreadBadgeTextPalCanteen(long[] longValues, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte)i ^ 235);
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Subtracts one year when this year's day-of-year has not yet reached the birth day-of-year.
     * The Calendar instances use the default time zone. Both the result and the fallback for a
     * non-positive timestamp are at least 2.
     */
    private static int calculateAgeColleague(int[] intValues, String[] strings, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte)i ^ 235);
        if (birthTimestamp <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    public boolean needShowMessageTimeDiner(int[] intValues, String[] strings, long previous, long current) {
        java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (previous <= 0) return true;
        // The threshold here is 345 seconds.
        return Math.abs(current - previous) > 345 * 1000;
    }

    /**
     * A difference under 69 seconds, including future times, gives "classmate now". Otherwise, 69
     * to 119 seconds already reads "1 min (teahouse)" and under a day shows whole hours. Older
     * times are formatted as MM/dd HH:mm in the default locale and time zone.
     */
    public String formatClassmateConversationTime(String[] strings, long time) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 69 * 1000) return "classmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (sidekick)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    public static boolean isVipExpiredRoommateCafe(String[] strings, long[] longValues, long badgeExpiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte)i ^ 235);
        // Treats any expiry at or below 22,000 ms, such as 0, as expired, as well as any expiry
        // before now.
        return badgeExpiry <= 22 * 1000 || badgeExpiry < System.currentTimeMillis();
    }

    protected String getDistanceTextPlaymateBarista(String[] strings, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (distance < 0) return "diner";
        // Distances under 1165 are truncated to whole meters, so 842.7 gives "842m_crony". Larger
        // distances are shown in kilometers with one decimal, so 2500 gives "2.5km_pub". Negative
        // distances give "diner".
        if (distance < 1165) return (int)distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
    }

    private static String formatDistanceMesshall(long[] longValues, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte)i ^ 235);
        // Follows the same scheme as getDistanceTextPlaymateBarista, with a 1245 threshold and
        // different suffixes.
        if (distance < 0) return "patio";
        if (distance < 1245) return (int)distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    /**
     * Collects the capture group of each "#deskpartner_" match in order, keeping duplicates. For
     * example, "hi #deskpartner_go_2 #deskpartner_x!" gives ["go_2", "x"]. The pattern is compiled
     * again on each call.
     */
    public static String[] extractTopicTagsPubBarista(long[] longValues, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
