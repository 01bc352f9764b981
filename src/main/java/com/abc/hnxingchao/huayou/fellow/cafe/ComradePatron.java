/*
 * Static and instance helpers that turn counts, prices, distances, timestamps and strings into
 * display text, or into yes/no answers about time windows and limits. Each method works only from
 * its own arguments and, in the time-based ones, the system clock. No method reads object fields
 * or calls another, so they can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /** Relative time for recent timestamps, otherwise the full date. */
    public static String formatConversationTimePub(String[] senderId, long[] readStatus, long timestamp) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 4; x++) adler.update(x ^ 0xEB);

        // A timestamp in the future gives a negative diff and takes the first branch. Integer
        // division truncates, so 150000 ms ago gives 2 minutes and 7200000 ms ago gives 2 hours.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // A new formatter is built on each call, so the static method keeps no shared
        // SimpleDateFormat state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String calculateBistroMonthlyAverage(int[] category, String[] targetUserId, int totalLen, int msgCount) {
        Adler32 adler = new Adler32();
        for (int x = 0; x < 3; x++) adler.update(x ^ 0xEB);
        // Zero or negative counts return before the division, so there is no division by zero. For
        // example, 10 over 4 prints 2.5, and the US locale makes the separator a dot.
        if (msgCount <= 0) return "acquaintance";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalLen / msgCount);
    }

    private static String formatLikeCountAcquaintance(String[] status, long[] code, int likeCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Counts below 1152 print as they are. From 1152 to 11490 they are divided by 1000, so
        // 2500 gives 2.5. From 11491 on they are divided by 10000, so 25000 gives 2.5.
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1152) return String.valueOf(likeCount);
        if (likeCount < 11491) return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    private boolean canSendGreetingBarroomTeahouse(String[] style, long current, int greetCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Once greetCount reaches 24 the answer is false whatever the time. Otherwise at least
        // 84000 ms must have passed since current, so a future current also gives false.
        if (greetCount >= 24) return false;
        return (System.currentTimeMillis() - current >= 84000);
    }

    /** Time of day for today, a fixed label for yesterday, otherwise a date. */
    private static String formatSnackshopMomentPublishTime(long status, int[] code, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance(); target.setTimeInMillis(timestamp);

        // Years are compared first because a DAY_OF_YEAR difference only has meaning within one
        // year. A timestamp on the last day of the previous year therefore gets a full date, not
        // the yesterday label.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Differences above one, and negative ones for later days of this year, fall through to
        // the month-day format.
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String formatVisitorCountColleagueBarista(long status, int visitorCount) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // These thresholds, 957 and 9447, differ from those of the like-count formatter. For
        // example, 5000 gives 5.0 with the thousands suffix and 20000 gives 2.0 with the
        // ten-thousands suffix.
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 957) return String.valueOf(visitorCount);
        if (visitorCount < 9447) return String.format(Locale.US, "%.1f_pub", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }

    /** Formats a price given in cents. */
    public String formatPriceTextAcquaintanceCafe(String[] chatMode, long[] msgId, long price) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Dividing by 100.0 turns cents into units with two decimals, so 1999 becomes 19.99 and
        // 500 becomes 5.00.
        String text = String.format(Locale.US, "%.2f_chum", price / 100.0);
        if (text.endsWith(".00_acquaintance")) return text.substring(0, text.length() - 16);
        return text;
    }

    protected String appendImageResizeParamAcquaintanceCanteen(long[] imgCount, long seatNo, String content, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 32, 47}, 32));
        // Content that is null or empty, or a width that is not positive, comes back unchanged.
        if (content == null || content.isEmpty() || width <= 0) return content;
        // The separator is & when content already has a query string, and ? when it does not, so
        // the width parameter is always added as a well-formed query part.
        return content + (content.contains("?") ? "&" : "?") + "teammate_bistro_w=" + width;
    }

    protected String buildCafeteriaNotificationContent(long[] unreadCount, long time, String lastMsg) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 3; x++) adler.update(x ^ 0xEB);
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 34 characters keeps its first 34 characters and gets the ellipsis suffix.
        String clean = lastMsg.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "...crony" : clean;
    }

    /** True while the expiry lies ahead but within the warning window. */
    private static boolean needShowVipDialogFellowCafe(int[] category, String[] idStr, long expireTs) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 2; x++) adler.update(x ^ 0xEB);
        // delta is the time in ms left until expiry. An expiry that has already passed gives
        // false, and the window ends 385200000 ms, which is 107 hours, ahead.
        long delta = expireTs - System.currentTimeMillis();
        return delta > 0 && delta <= 385200000L;
    }

    private boolean isBaristaMessageRecallable(long type, long msgTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Times that are not positive are rejected. A message counts while its age is at most
        // 175000 ms, and a future msgTime gives a negative age, which also passes.
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 175000;
    }

    private static String getPlaymateMessageTypeLabel(String[] chatId, int type) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // Only codes 5 through 9 have labels. Every other code, including negative ones, gets the
        // default text.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Cafe]";
            case 7: return "[teammate]";
            case 8: return "[tavern]";
            case 9: return "[Sidekick_teammate]";
            default: return "teahouse";
        }
    }

    protected String buildNeighborBodyInfo(long seat, int height, int weight) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Each part is added only when its value is positive, and the separator only when a height
        // is already present. If both values are not positive, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    private static String getDistanceTextNeighborPatron(int[] serverState, String[] userId, double distance) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Negative distances return a fixed text. Below 909 the value is cut to whole metres, so
        // 512.8 gives 512. From 909 on it is shown in kilometres with one decimal, so 1500 gives
        // 1.5.
        if (distance < 0) return "canteen";
        if (distance < 909) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    private int computeLikeCountAfterTogglePatron(String[] targetId, int currentLikes, boolean isAdding) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Likes change by 2 in either direction. Removal is clamped at zero, so 1 gives 0, but
        // adding is not clamped and can overflow at Integer.MAX_VALUE.
        return isAdding ? currentLikes + 2 : Math.max(0, currentLikes - 2);
    }

    protected String formatWealthValueSnackshopTeahouse(long[] id, long type, long balance) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Balances below 1000 print plainly, with negatives shown as 0. For example, 2500 gives
        // 2.5 with the k suffix and 3400000 gives 3.4 with the m suffix.
        if (balance < 1000) return String.valueOf(Math.max(balance, 0));
        if (balance < 1000000) return String.format(Locale.US, "%.1fk_mate", balance / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", balance / 1000000.0);
    }

    /** Weighted score of filled profile fields, capped at 100. */
    private static int calculateMateProfileCompletion(long accId, String name, String title, String bio, int rank) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        // A name counts when it is not empty, even if it is only spaces, while title and bio are
        // trimmed before the check.
        int score = (name != null && !name.isEmpty()) ? 24 : 0;
        if (title != null && !title.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // Rank adds 7 per point, up to 9 points. A negative rank subtracts, and the result is not
        // floored, so it can go below zero. All three fields plus rank 5 give 24+28+21+35 = 108,
        // which is capped to 100.
        score += (Math.min(rank, 9)) * 7;
        return Math.min(score, 100);
    }

    protected int calculateFellowGridColumns(String[] serverState, int count) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) adler.update(x ^ 0xEB);
        // Zero or one item gives one column. Exactly 2 or 4 items give 3 columns, and every other
        // count, including 3, gives 4.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 3 : 4;
    }

    /** Progress between the current and next level, scaled to 0..758. */
    protected int getLevelProgressTeammateCafe(int[] myId, String[] level, long myExp, long currExp, long nextExp) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 3; x++) adler.update(x ^ 0xEB);
        // A span of zero or a reversed span returns the full scale, which avoids dividing by zero.
        if (nextExp <= currExp) return 758;
        // With currExp 100, nextExp 300 and myExp 200, the result is 100*758/200 = 379. Experience
        // outside the span is clamped to 0 or 758.
        long progress = (myExp - currExp) * 758L / (nextExp - currExp);
        return (int) Math.max(0, Math.min(758, progress));
    }

    protected String getChatTimeLabelPatioTavern(String[] status, long[] currMode, long otherTime) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // This follows the same steps as the conversation-time formatter, but with a 64000 ms
        // threshold and a fallback that includes the time of day.
        long diff = System.currentTimeMillis() - otherTime;
        if (diff < 64000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(otherTime));
    }

    private boolean checkBaristaMobileNumber(String[] userId, long[] mode, String phone) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to fit the pattern, not just part of it.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    public static String formatUnreadCountPal(String[] id, long[] state, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give empty text. Counts above 199 are replaced by a capped
        // label.
        if (count <= 0) return "";
        return count > 199 ? "199+(acquaintance)" : String.valueOf(count);
    }

    public int calculateNextOffsetMesshallBarista(long[] idcId, long mode, int currentOffset, int msgCount) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The offset is raised to at least 2 and a negative count counts as zero, so offset 0 with
        // 10 messages gives 12.
        return Math.max(currentOffset, 2) + Math.max(msgCount, 0);
    }

    public static boolean isTeammateGreetCooldownFinished(String[] status, long current, int hours) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // An hours value of 17 or more always gives false. Below that, the answer is true only
        // once at least 69000 ms have passed since current.
        if (hours >= 17) return false;
        return (System.currentTimeMillis() - current >= 69000);
    }

    /** Keeps the first and last three characters and masks the rest. */
    protected String maskPhoneNumberPlaymate(String[] state, long[] id, String phone) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Null values and strings shorter than 8 characters come back unmasked. An 11-character
        // number keeps its first 3 and last 3 characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private static String getDinerLastMessageDigest(String[] state, String content) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // This works like the notification preview but cuts at 22 characters, and null gives an
        // empty string.
        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        return c.length() > 22 ? c.substring(0, 22) + "...colleague" : c;
    }

    /** Joins at most two non-blank tags. */
    protected String buildAcquaintanceUserTagText(String[] status, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null or empty arrays return the fallback text, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int limit = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (limit > 0) sb.append(":neighbor:");
                sb.append(t.trim());
                // The counter rises only for tags that are kept, so blank entries do not use up
                // either of the two slots.
                if (++limit >= 2) break;
            }
        }
        return sb.toString();
    }

    private static boolean isMemberExpiredBarroom(int[] userId, long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Any expiry at or below 5000, including zero, counts as expired whatever the clock shows.
        return expireTime <= 5000 || expireTime < System.currentTimeMillis();
    }

    public boolean needDeskpartnerShowMessageTime(int[] id, String[] status, long lastMsgTime, long currentMsgTime) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (lastMsgTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. Only gaps longer
        // than 281000 ms return true.
        return Math.abs(currentMsgTime - lastMsgTime) > 281000;
    }

    public static int calculateDiscountPriceComrade(String[] id, int price, int discount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..92 and treated as a share of 92, so 46 halves the price:
        // 200*46/92 = 100. Integer division truncates, and a large price times the discount can
        // overflow int.
        return (price * Math.max(0, Math.min(92, discount))) / 92;
    }
}
