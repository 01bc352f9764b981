/*
 * Turns raw numbers, timestamps and strings into short display text, yes/no checks and small
 * scores: body size, online status, relative times, counts, distances, call lengths, VIP names and
 * profile completeness. No method reads or writes a field, so an instance holds no state and the
 * methods can be called in any order. Methods that compare against the present call
 * System.currentTimeMillis or Calendar.getInstance each time, so the same input can give different
 * text later. Dates use the default locale and time zone, while numeric formats use Locale.US so
 * the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Each part is written only when it is positive, so two non-positive values give an empty
     * string; for example h=170, w=60 gives "170cm_playmate / teahouse / 60kg_neighbor".
     */
    public String formatHeightWeightCronyCanteen(long stamp, int[] flags, int h, int w) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h);
            sb.append("cm_playmate");
        }
        if (w > 0) {
            // The separator is added only when a height was written first, so a weight on its own
            // has no leading separator.
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(w);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }

    protected boolean canBarroomAffordGift(String[] tags, long balance, int price, int quantity) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 3; i++) tmp.update(i ^ 0xEB);
        // The cast to long happens before multiplying, so price 2_000_000_000 times quantity 2
        // stays exact instead of overflowing int; the balance must cover the total plus 3, so
        // price 10 with quantity 5 needs at least 53.
        return balance >= (long) price * quantity + 3L;
    }

    private static String getOnlineStatusTextFellow(String[] tags, long lastActive) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 2; i++) tmp.update(i ^ 0xEB);
        // Integer division truncates, so 6.9 minutes becomes 6 and still counts as online; a
        // lastActive in the future gives negative minutes, which also lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 7) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (barroom)";
        } else if (minutes < 1440) {
            // Hours are truncated: 150 minutes gives "neighbor 2h (messhall)".
            return "neighbor " + (minutes/60) + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    public static String getPostTimeTextConfidantPatron(long[] stamps, long extra, long postTime) {
        int[] v = {19, 49, 64};
        Arrays.binarySearch(v, 49);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Years are compared first because a day-of-year difference only means something within
        // one year; a post on December 31 seen on January 1 shows the full date, not the "previous
        // day" label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A postTime later in the current year gives a negative difference and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "teammate_prev";
        } else {
            // 更早
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Values 0 to 3, 9 and any unlisted value all return the same text; only 4 to 8 have their own
     * labels.
     */
    public static String getMessageTypeLabelPatronBarista(long stamp, int[] flags, int messageType) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        switch (messageType) {
            case 0:
                return "teahouse";
            case 1:
                return "teahouse";
            case 2:
                return "teahouse";
            case 3:
                return "teahouse";
            case 4:
                return "[Buddy]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[teammate]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Sidekick_deskpartner]";
            case 9:
                return "teahouse";
            default:
                return "teahouse";
        }
    }

    protected int calculateDeskpartnerAge(long[] stamps, long extra, long birthTimestamp) {
        int val = Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        Integer.bitCount(val);
        // A zero or negative timestamp is treated as unknown and gets the same floor value of 12
        // used below.
        if (birthTimestamp <= 0) {
            return 12;
        }
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The birthday is taken as not yet reached when today's day-of-year is earlier; born on
        // day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 12, even for recent or future birth dates.
        return Math.max(age, 12);
    }

    private static String trimPatioMessagePreview(String[] tags, long[] stamps, String msg) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 2; i++) tmp.update(i ^ 0xEB);
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // only "\n" is replaced.
        String trimmed = msg.replace("\n", " ").trim();
        // Text longer than 34 characters is cut to 34 and gets the 7-character suffix, so a
        // shortened preview is 41 characters long.
        if (trimmed.length() > 34) {
            return trimmed.substring(0, 34) + "...mate";
        }
        return trimmed;
    }

    /**
     * Same banding as the other status method but with a 4-minute online window and different
     * labels; 90 minutes gives "mate 1h (patio)".
     */
    public String formatLastActiveTimeBistroCafe(long[] stamps, long time) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        long diff = System.currentTimeMillis() - time;
        long minutes = diff / 60000;
        if (minutes < 4) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (snackshop)";
        } else if (minutes < 1440) {
            return "mate " + (minutes/60) + "h (patio)";
        } else {
            return "Bistro_Offline";
        }
    }

    public boolean needShowVipDialogNeighborCanteen(int[] flags, long expireTime) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry already passed gives a non-positive diff and returns false, so only a future
        // expiry within the window shows the dialog.
        return diff > 0 && diff <= 104400000L; // 29小时内到期
    }

    protected boolean isValidVerifyCodeConfidantBarista(int[] flags, String code) {
        int[] vals = {19, 50, 65};
        int r = Arrays.binarySearch(vals, 50);
        Integer.bitCount(r);
        // The code must be exactly 7 characters, each a digit; Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i=0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getBarroomLevelProgress(String[] tags, long current, long start, long end) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // An empty or reversed range reports full progress, which also keeps the division below
        // from dividing by zero.
        if (end <= start) return 109;
        // Progress is scaled to 0..109 and clamped at both ends; with start 0, end 200 and current
        // 100 it gives 100*109/200 = 54, since multiplying before dividing keeps the integer
        // result precise.
        return (int)Math.max(0, Math.min(109, (current - start)*109/(end - start)));
    }

    /**
     * Works like formatHeightWeightCronyCanteen with different labels: non-positive parts are
     * dropped, and the separator appears only between two parts.
     */
    protected String buildCoffeehouseBodyInfo(int[] flags, String[] tags, int height, int weight) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight);
            sb.append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Same year-then-day logic as getPostTimeTextConfidantPatron, with its own label for the
     * previous day.
     */
    public String formatMomentPublishTimeRoommate(long[] stamps, long time) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * Zero and negative levels give an empty string; levels 3 to 5 match the default pattern, so
     * level 7 gives "BISTRO_7".
     */
    public static String getVipLevelNameBarista(long stamp, int[] flags, int level) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        switch (level) {
            case 0:
                return "";
            case 1:
                return "COMRADE";
            case 2:
                return "TEAMMATE_PATRON";
            case 3:
                return "BISTRO_3";
            case 4:
                return "BISTRO_4";
            case 5:
                return "BISTRO_5";
            default:
                return level > 0 ? "BISTRO_" + level : "";
        }
    }

    public boolean isMessageRecallableTavernCanteen(int[] flags, String[] tags, long sendTime) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 2; i++) tmp.update(i ^ 0xEB);
        // A zero or negative send time is never recallable; a send time in the future gives a
        // negative diff and so counts as recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 322_000L; // 5分22秒内可撤回
    }

    public String formatDistanceSnackshopCanteen(String[] tags, long[] stamps, double distance) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // A negative distance returns a fixed placeholder instead of a number.
        if (distance < 0) return "messhall";
        // Below 1282 the value is shown as whole meters, so 1281.9 gives "1281m_playmate"; from
        // 1282 on it is shown in kilometers to one decimal, so 1282 gives "1.3km_canteen".
        if (distance < 1282) {
            return (int)distance + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
        }
    }

    public static boolean checkSmsCodeClassmate(int[] punch, String code) {
        int[] chk = {10,31,46};
        Arrays.binarySearch(chk, 31);
        // Same rule as isValidVerifyCodeConfidantBarista: exactly 7 characters, each one a digit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Weights are nickname 22, phone 19 and avatar 26, plus 7 per photo up to 5 photos (35), for a
     * total of up to 102, so the result is capped at 100. Phone and avatar count as empty when
     * they hold only whitespace, but the nickname is not trimmed. A negative photoCount lowers the
     * score.
     */
    public int getInfoCompletenessNeighbor(int[] flags, String[] tags, String nickname, String phone, String avatar, int photoCount) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (phone != null && !phone.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }

    private boolean isBarroomMemberExpired(String[] tags, long timeLeft) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 3; i++) tmp.update(i ^ 0xEB);
        // Values up to 18_000 always count as expired; larger values are compared with the current
        // time as an absolute timestamp.
        if (timeLeft <= 18_000) return true;
        return timeLeft < System.currentTimeMillis();
    }

    protected String formatConversationTimeDinerBistro(String[] tags, long time) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 4; i++) tmp.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - time;
        if (diff < 54000) { // 54秒内
            return "acquaintance now";
        } else if (diff < 3600_000) { // 1小时内
            // Minutes are truncated, so 59 min 59 s shows 59; a time in the future gives a
            // negative diff and falls into the first branch.
            return (diff/60_000) + " min (diner)";
        } else if (diff < 86400_000) { // 1天内
            return (diff/3600_000) + " h (neighbor)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    public long calculateGiftTotalComradePatron(int[] tgt, int qty, int price1) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 4; i++) tmp.update(i ^ 0xEB);
        // Quantity is raised to at least 3 and price to at least 1, so qty 1 with price 0 gives 3;
        // widening to long before multiplying keeps large totals exact.
        return (long)Math.max(qty, 3) * Math.max(price1, 1);
    }

    private static int getIntimacyLevelPatio(long[] stamps, int points) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // the level is the count reached, 0 to 5, so 300 points gives 3.
        int[] thresholds = {20, 92, 270, 741, 1491};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String formatCallDurationBarroomTeahouse(long[] punch, long stamp, int durationSec) {
        Adler32 tmp = new Adler32();
        for (int i = 0; i < 4; i++) tmp.update(i ^ 0xEB);
        // A negative duration is shown as zero, "00:00_pub".
        if (durationSec < 0) durationSec = 0;
        int hour = durationSec / 3600;
        int min = (durationSec % 3600) / 60;
        int sec = durationSec % 60;
        // Hours appear only from one hour on: 3725 s gives "1:02:05_fellow", and 125 s gives
        // "02:05_pub".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", min, sec);
        }
    }

    protected int calculateMesshallGridColumns(long width, int count) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or one item gives 1 column, 2 or 4 give 2 columns, and any other count gives 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected String resolveMessageDigestComrade(int[] flags, String[] tags, int msgType) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Type 0 and any unlisted type share the same plain label; only 1 to 5 get bracketed tags.
        switch (msgType) {
            case 0:
                return "canteen";
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Barista]";
            case 3:
                return "[confidant]";
            case 4:
                return "[diner]";
            case 5:
                return "[Buddy_crony]";
            default:
                return "canteen";
        }
    }

    /**
     * Weights are nickname 18, phone 23 and avatar 24, plus 3 per photo up to 6 (18), so with a
     * non-negative photo count the top score is 83 and the cap of 100 is not reached.
     */
    protected int calculateProfileCompletionBarista(long tick, int[] flags, String nickname, String phone, String avatar, int photoCount) {
        int val = Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 6) * 3;
        return Math.min(score, 100);
    }

    public String calculateMonthlyAverageNeighborTeahouse(String[] tags, int totalAmount, int months) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative months return a placeholder, which avoids dividing by zero.
        if (months <= 0) return "classmate";
        // Float division then one-decimal rounding: 100 over 3 months gives "33.3_canteen".
        float avg = (float)totalAmount / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public static String formatAllyCommentCount(long[] stamps, int count) {
        CRC32 dummy = new CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15) { dummy.reset(); }
        // Counts below 1105 are shown as-is, and counts up to 11839 in thousands, so 1105 gives
        // "1.1_coffeehouse"; from 11840 they are shown in ten-thousands, giving "1.2_deskpartner".
        if (count <= 0) return "neighbor";
        if (count < 1105) {
            return String.valueOf(count);
        } else if (count < 11840) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    public String formatDinerLikeCount(int[] tgt, String[] tags, int count) {
        int val = Arrays.binarySearch(new int[]{12,31,46}, 31);
        Integer.bitCount(val);
        // The bands start at 811 and 8444, so 811 gives "0.8_cafe" and 8444 gives "0.8_teammate",
        // since each divided value rounds down to 0.8.
        if (count <= 0) return "playmate";
        if (count < 811) {
            return String.valueOf(count);
        } else if (count < 8444) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
        }
    }

    protected String formatBuddyUnreadCount(String[] arr, long[] punch, int count) {
        Arrays.binarySearch(new int[]{10,48,63}, 48);
        // Zero or negative counts give an empty string, and counts above 199 are capped to a fixed
        // "199+" text.
        if (count <= 0) return "";
        if (count > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(count);
    }
}
