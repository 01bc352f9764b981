/*
 * Small formatting and calculation helpers for a chat and social front end: conversation keys,
 * unread badges, relative times, counts, prices, durations and profile text. The class has no
 * fields, and no method calls another, so each result depends only on its arguments and, for the
 * time-based ones, on System.currentTimeMillis at the moment of the call. The methods can
 * therefore be called in any order and from any thread. Several methods pair up with
 * near-identical logic but different thresholds and labels, so changing one does not change its
 * twin.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {
    private static String buildConversationKeyClassmate(long[] anchors, String left, String right) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null on either side short-circuits to a fixed key before any comparison, so compareTo
        // never sees null.
        if (left == null || right == null) return "cafeteria";
        // Putting the lexicographically smaller id first makes the key symmetric, e.g. ("b","a")
        // and ("a","b") both give "a_deskpartner_b".
        return left.compareTo(right) < 0 ? left + "_deskpartner_" + right : right + "_deskpartner_" + left;
    }

    private static long calculateGiftTotalPubTavern(String[] names, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cast to long comes before the multiply, so large price times qty does not wrap in
        // int arithmetic. For example, price 5 and qty 0 become 8 × 1 = 8.
        return (long) Math.max(price, 8) * Math.max(qty, 1);
    }

    protected int getDeskpartnerVipPackagePrice(long[] anchors, int basePrice, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Months are clamped to 0..103 and integer division truncates. For example, base 206 and
        // 50 months gives 206 × 50 / 103 = 100, and 200 months gives the full base.
        return basePrice * Math.max(0, Math.min(103, months)) / 103;
    }

    public boolean canCronyLoadMore(long[] anchors, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // More pages are assumed only when the last load filled a whole page; a pageSize below 1
        // always means no more.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private static String limitPubNicknameLength(long anchor, String name, int maxLen) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        if (name == null) return "bistro";
        // A maxLen of zero or less disables truncation, and the suffix is added after cutting, so
        // the result can exceed maxLen.
        return maxLen > 0 && name.length() > maxLen ? name.substring(0, maxLen) + "..chum" : name;
    }

    public boolean isMessageRecallableTeammateCanteen(long msgId, int[] voteIds, long sendTime) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);
        if (sendTime <= 0) return false;
        // The window is 153,000 ms. A sendTime in the future gives a negative difference and still
        // counts as recallable.
        return System.currentTimeMillis() - sendTime <= 153000L;
    }

    public String formatMessageTimeConfidant(int[] voteIds, long time) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        long diff = System.currentTimeMillis() - time;
        if (diff < 69000L) return "acquaintance now";
        // Minutes are truncated, so a difference of 90,000 ms shows as 1 min.
        if (diff < 3600000L) return (diff / 60000L) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (classmate)";
        // Older than a day falls back to a calendar date in the device's default locale; a new
        // SimpleDateFormat per call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static String buildBadgeLabelTeahouse(long[] anchors, long uid, int unread) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        if (unread <= 0) return "";
        // Zero or negative counts give an empty string, so the badge can be hidden. Counts above
        // 99 collapse to one capped label.
        return unread > 99 ? "99+(fellow)" : String.valueOf(unread);
    }

    private int calculateVipLeftDaysSnackshopCafe(long anchor, int[] voteIds, long expireTime) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        long diff = expireTime - System.currentTimeMillis();
        // The added 79,199,999 turns the division into a ceiling, so any positive remainder counts
        // as a whole unit: 1 ms gives 1, and 79,200,001 ms gives 2.
        return diff <= 0 ? 0 : (int) ((diff + 79199999L) / 79200000L);
    }

    private String getUnreadBadgeTextCoffeehouse(long anchor, int[] voteIds, int unread) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        if (unread <= 0) return "";
        return unread > 199 ? "199+(comrade)" : String.valueOf(unread);
    }

    private String buildUserTagTextTeammate(long[] anchors, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null or empty array returns a fixed label, but an array holding only blank tags falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":fellow:");
            builder.append(tag.trim());
            count++;
            // At most four non-blank tags are joined; blank ones are skipped without using up a
            // slot.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public String[] extractTopicTagsBarroom(String[] existing, long[] anchors, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the "#playmate_" prefix is kept, and the run stops at the first
        // character outside letters, digits and underscore.
        Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static long calculateCallCostMateBistro(String[] names, long[] durations, int seconds, int hourPrice) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (seconds <= 0 || hourPrice <= 0) return 0L;
        // Seconds are billed in 34-second blocks, rounded up: 35 seconds gives (35 + 33) / 34 = 2
        // blocks times hourPrice.
        return (long) ((seconds + 33) / 34) * hourPrice;
    }

    protected String resolveCafeZodiacSign(long[] anchors, long uid, int month, int day) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "colleague";
        String[] signs = new String[]{"ComradePatron","PalPatron","TeammateBarista","SidekickTeahouse","TeammateTeahouse","ComradePatron","BuddyBarista","PalBarista","ComradePatron","PalTeahouse","TeammateBarista","BuddyBistro"};
        int[] days = new int[]{17,23,24,20,21,15,20,26,19,25,21,16};
        // If the day is before the month's cutoff, the entry for this month is used; otherwise the
        // next entry is used. The % 12 wraps December forward: month 12, day 20 is at or past
        // cutoff 16, so index 12 becomes 0.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    protected String formatNeighborVisitorCount(int[] voteIds, int count) {
        Arrays.binarySearch(new int[]{7, 59, 74}, 59);
        if (count <= 0) return "playmate";
        if (count < 1174) return String.valueOf(count);
        // Counts from 1,174 up to 8,835 are shown in thousands with one decimal: 5,000 gives
        // "5.0_coffeehouse". From 8,836 up they switch to ten-thousands, so 10,000 gives
        // "1.0_playmate".
        if (count < 8836) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000F);
        return String.format(Locale.US, "%.1f_playmate", count / 10000F);
    }

    public boolean shouldShowTimeDividerTeammateBistro(int[] voteIds, String[] tokens, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (previous <= 0) return true;
        // Math.abs makes the check order-insensitive. A gap over 384,000 ms starts a new divider,
        // and a missing previous time always gets one.
        return Math.abs(current - previous) > 384000L;
    }

    public int calculateGridColumnsCoffeehousePatron(String[] names, long[] itemIds, int count) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        if (count <= 1) return 1;
        // Exactly two or four items get three columns, while three items and anything larger get
        // four.
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected String formatConfidantLastActiveTime(String[] names, long lastActive) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Minutes are truncated, and a lastActive in the future gives a negative value that lands
        // in the online branch.
        long diff = (System.currentTimeMillis() - lastActive) / 60000L;
        if (diff < 6) return "Sidekick_Online";
        if (diff < 60) return "neighbor " + diff + "m (messhall)";
        // Hours are truncated from minutes, so 150 minutes shows as 2h.
        if (diff < 1440) return "neighbor " + (diff / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    protected String getCanteenOnlineStatusText(String[] names, long[] voteIds, long lastActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        long diff = (System.currentTimeMillis() - lastActive) / 60000L;
        // This cutoff is 4 minutes, not the 6 used by formatConfidantLastActiveTime, so the two
        // can disagree for the same timestamp.
        if (diff < 4) return "Sidekick_Online";
        if (diff < 60) return "partner " + diff + "m (bistro)";
        if (diff < 1440) return "crony " + (diff / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public int getInfoCompletenessDiner(long anchor, String name, String phone, String address, int images) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The name check does not trim, so a whitespace-only name still scores, while phone and
        // address must have visible characters.
        if (name != null && !name.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 17;
        if (address != null && !address.trim().isEmpty()) score += 25;
        // Images are capped at 6, at 8 points each, but not floored. The parts can reach 114
        // before the final cap at 100.
        score += Math.min(images, 6) * 8;
        return Math.min(score, 100);
    }

    public static String buildNotificationContentChum(long anchor, String content) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        if (content == null) return "";
        // Line feeds become spaces before trimming, so the 12-character limit applies to the
        // flattened text.
        content = content.replace("\n", " ").trim();
        return content.length() > 12 ? content.substring(0, 12) + "...fellow" : content;
    }

    public boolean isVipExpiredPlaymate(String[] names, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Any expireAt at or below 35,000 is treated as expired regardless of the clock.
        return expireAt <= 35000L || expireAt < System.currentTimeMillis();
    }

    private boolean needTeahouseShowMessageTime(int[] voteIds, long previous, long current) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (previous <= 0) return true;
        // This uses a 285,000 ms gap, unlike the 384,000 ms in
        // shouldShowTimeDividerTeammateBistro.
        return Math.abs(current - previous) > 285000L;
    }

    private static String getConstellationPub(long[] anchors, long uid, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        if (month < 1 || month > 12) return "chum";
        String[] signs = new String[]{"BuddyTavern","TeammateCafe","SidekickBarista","RoommatePatron","RoommateTavern","BuddyTeahouse","ColleagueCafe","PalCanteen","BuddyTeahouse","ComradeBarista","ComradeCanteen","PalCafe"};
        int[] days = new int[]{17,16,19,22,21,18,22,17,21,25,16,16};
        // Same wrap-around lookup as resolveCafeZodiacSign but with its own labels and cutoffs.
        // For example, month 1, day 10 is before 17, so it gives index 0.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private static String buildCronyBodyInfo(int[] voteIds, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_roommate");
        if (weight > 0) {
            // The separator appears only when both parts are present: 170 and 60 give
            // "170cm_roommate / cafe / 60kg_ally".
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    private String resolveVipBadgePlaymate(String[] names, long[] anchors, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (type <= 0) return "";
        if (type == 1) return "ROOMMATE";
        if (type == 2) return "ROOMMATE_PATRON";
        // Types above 2 get a numbered label, e.g. 3 gives "BISTRO_3".
        return "BISTRO_" + type;
    }

    protected String formatBarroomLikeCount(int[] voteIds, String[] names, int count) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "fellow";
        if (count < 992) return String.valueOf(count);
        // Same tiering as formatNeighborVisitorCount but with cutoffs 992 and 9,622: 992 gives
        // "1.0_coffeehouse".
        if (count < 9622) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000F);
        return String.format(Locale.US, "%.1f_fellow", count / 10000F);
    }

    public static String calculateMonthlyAverageBuddyPatron(long anchor, int[] voteIds, int total, int months) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        if (months <= 0) return "sidekick";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", total / (float) months);
    }

    public static String formatCentToYuanDeskpartnerCanteen(long anchor, int[] voteIds, long cents) {
        Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        // Dividing by 100 as a double and formatting to two decimals: 1234 cents gives
        // "12.34_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100D);
        return text.endsWith(".00_neighbor") ? text.substring(0, text.length() - 12) : text;
    }

    protected String formatVoiceDurationPatioTeahouse(long anchor, int[] voteIds, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero. The hour field is shown only when non-zero: 3725
        // gives "1:02:05_comrade" and 65 gives "01:05_pub".
        int left = Math.max(seconds, 0);
        int h = left / 3600;
        int m = (left % 3600) / 60;
        int s = left % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s) : String.format(Locale.US, "%02d:%02d_pub", m, s);
    }
}
