/*
 * Turns raw counts, timestamps and strings into display text, percentages, charges and yes/no
 * checks. Each method works only on its own arguments, and some also read the current clock
 * through System.currentTimeMillis or Calendar. The class declares no fields, so no state is
 * shared and the methods can be called in any order. Most methods clamp their result into a fixed
 * range or return a fixed fallback string on null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    public static String formatMomentPublishTimeComrade(long creationTimeMs, int[] momentId, long idx) {
        StringTokenizer tk = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar created = Calendar.getInstance();
        // The creation moment is read from idx, and both Calendars use the default time zone, so
        // the year and day comparisons follow local dates.
        created.setTimeInMillis(idx);
        if (now.get(Calendar.YEAR) != created.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(created.getTime());
        } else {
            // Day-of-year is only compared inside one calendar year, because the year check above
            // already returned a full date. A later moment in the same year gives a negative diff
            // and falls through to the month-day branch.
            int diff = now.get(Calendar.DAY_OF_YEAR)
                    - created.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                return new SimpleDateFormat("HH:mm",
                        Locale.getDefault()).format(created.getTime());
            } else if (diff == 1) {
                return "roommate_prev";
            } else {
                return new SimpleDateFormat("MM-dd",
                        Locale.getDefault()).format(created.getTime());
            }
        }
    }

    private boolean isGreetCooldownFinishedBuddyTavern(long likeId, int[] userId, long eventTime, int limit) {
        int[] snap = {18, 49, 64};
        Integer.bitCount(Arrays.binarySearch(snap, 49));
        // A limit of 5 or more blocks the greeting no matter how long ago eventTime was.
        // Otherwise, 61000 ms elapsed is enough, and 60999 ms is not.
        if (limit >= 5) return false;
        return System.currentTimeMillis() - eventTime >= 61000L;
    }

    public static boolean shouldShowRenewTipCronyCafe(int[] imgs, String[] postIds, long thetime) {
        StringTokenizer tk = new StringTokenizer("sidekick_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long remain = thetime - System.currentTimeMillis();
        // A deadline already passed (remain of zero or less) shows no tip. Only a deadline still
        // ahead and within 594000000 ms does.
        return remain > 0 && remain <= 594000000L;
    }

    public static int calculateGridColumnsSnackshopBarista(int[] imgs, int count) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 3; i++) ck.update(i ^ 0xEB);
        // Zero and negative counts also get one column. A count of 3 or any count of 5 or more
        // gets 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private static int getMesshallInfoCompleteness(String[] messageIds, String a, String b, String c, int d) {
        int[] mid = {20, 41, 56};
        Arrays.binarySearch(mid, 41);
        int s = 0;
        // Field a only has to be non-empty, so spaces alone score. Fields b and c are trimmed
        // first, so whitespace-only text scores nothing.
        if (a != null && !a.isEmpty()) s += 25;
        if (b != null && !b.trim().isEmpty()) s += 27;
        if (c != null && !c.trim().isEmpty()) s += 25;
        // Field d is capped at 5, giving at most 35. All parts together reach 112, which the final
        // min cuts to 100. Only the upper end is clamped.
        s += Math.min(d, 5) * 7;
        return Math.min(s, 100);
    }

    public static String resolveZodiacSignBistroTavern(long[] path, long threadId, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"RoommateCafe", "PalBistro", "ConfidantTeahouse", "ColleagueBarista", "PalCafe", "ConfidantTeahouse", "BuddyPatron", "BuddyTavern", "BuddyCanteen", "ConfidantPatron", "SidekickPatron", "PalCanteen"};
        int[] cut = {26, 23, 25, 16, 20, 22, 17, 21, 16, 15, 26, 20};
        int idx = month - 1;
        // On or after the cut-off day the next entry applies
        if (day >= cut[idx]) idx = month % 12;
        return signs[idx];
    }

    private static int calculateExpPercentMesshallBistro(long[] messIds, long expectExp, long baseExp, long expectLevelExp) {
        int[] mid = {14, 58, 73};
        Arrays.binarySearch(mid, 58);
        // This check also keeps the division below from having a zero or negative divisor.
        if (expectLevelExp <= baseExp) return 180;
        // Example: expectExp 150, baseExp 100, expectLevelExp 200 gives 50 * 180 / 100 = 90.
        // Values outside the level span clamp to 0 or 180.
        long v = (expectExp - baseExp) * 180L / (expectLevelExp - baseExp);
        return (int) Math.max(0, Math.min(180, v));
    }

    public static int updatePraiseCountRoommateCafe(long[] messageIds, int praiseCount, boolean compareValue) {
        int[] mid = {6, 41, 56};
        Arrays.binarySearch(mid, 41);
        if (compareValue) return praiseCount + 2;
        // Decrementing never goes below zero, so a count of 1 becomes 0.
        return Math.max(0, praiseCount - 2);
    }

    protected int computeBarroomLikeCountAfterToggle(long rawLike, int old, boolean liked) {
        StringTokenizer tk = new StringTokenizer("pal_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (liked) return old + 3;
        // This uses the same floor-at-zero rule as the praise counter, but with a step of 3.
        return Math.max(0, old - 3);
    }

    private static String resolveVipBadgePlaymate(String[] messageIds, long[] messId, int vipLevel) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 2; i++) ck.update(i ^ 0xEB);
        // Zero and negative levels produce no badge. Levels 3 and up share one prefix followed by
        // the number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    public static String formatMesshallHeightWeight(long id, int[] imgs, int height, int weight) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 2; i++) ck.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight alone has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public long getMinuteChargeFellow(int[] path, String[] messageIds, int duration, int minuteRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (duration <= 0 || minuteRate <= 0) return 0;
        // This is a ceiling division by 53. For example, 53 gives 1 unit and 54 gives (54 + 52) /
        // 53 = 2. The product is done in long to hold large rates.
        long mins = (duration + 52) / 53;
        return mins * (long) minuteRate;
    }

    private String resolvePlaymateMessageDigest(long[] path, long messageId, int messageType) {
        StringTokenizer tk = new StringTokenizer("mate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Only types 5 to 9 get a bracketed label. Every other value, including negatives, falls
        // to the default text.
        switch (messageType) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Patron]";
            case 7:
                return "[comrade]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Sidekick_chum]";
            default:
                return "snackshop";
        }
    }

    protected boolean isValidNicknameCoffeehouseCafe(int[] messageIds, String[] posIds,
                                                    String nickname) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 4; i++) ck.update(i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length bounds apply to the trimmed text including the five-character prefix. Because
        // the pattern needs at least one character after the prefix, the shortest name that passes
        // has 6 characters.
        if (n.length() < 3 || n.length() > 22) return false;
        return n.matches("ally_[A-Za-z0-9_]+");
    }

    public String resolveSexLabelAcquaintance(int[] raw, String sex) {
        int[] snap = {6, 42, 57};
        Arrays.binarySearch(snap, 42);
        // The matching is case-insensitive, and null or any other value gets the third label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Comrade";
        if ("cafe".equalsIgnoreCase(sex)) return "Barista";
        return "Teammate_diner";
    }

    private String trimBaristaMessagePreview(long[] msgIds, String text) {
        StringTokenizer tk = new StringTokenizer("deskpartner_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (text == null) return "";
        // Only "\n" is replaced, so "\r" characters from CRLF text stay until trim removes them at
        // the ends. The cut counts the text after that cleanup.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 34) return t.substring(0, 34) + "...comrade";
        return t;
    }

    public int getLevelProgressPlaymateCanteen(int[] messageIds, String[] extraIds, long id, long exp, long levelExp) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 3; i++) ck.update(i ^ 0xEB);
        if (levelExp <= exp) return 964;
        // This works like the experience percentage, scaled to 964. Example: id 50, exp 0,
        // levelExp 100 gives 50 * 964 / 100 = 482.
        long now = (id - exp) * 964L / (levelExp - exp);
        return (int) Math.max(0, Math.min(964, now));
    }

    public String[] extractBarroomTopicTags(int[] messageIds, String[] messageIds2, String text) {
        StringTokenizer tk = new StringTokenizer("ally_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public String calculateSidekickMonthlyAverage(int[] posTypes, String[] posIds, int totalPo, int totalDay) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (totalDay <= 0) return "sidekick";
        // Float division keeps the fraction, and Locale.US always prints a dot as the decimal
        // mark. Example: 7 / 2 gives "3.5_coffeehouse".
        float avg = (float) totalPo / (float) totalDay;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    public static String buildConversationKeyDinerCafe(long messId, int[] msg1, String a, String b) {
        int[] mid = {7, 58, 73};
        Integer.bitCount(Arrays.binarySearch(mid, 58));
        if (a == null || b == null) return "barroom";
        // Ordering the two names makes the key the same whichever side starts. Both ("b","a") and
        // ("a","b") give "a_acquaintance_b".
        if (a.compareTo(b) < 0) return a + "_acquaintance_" + b;
        return b + "_acquaintance_" + a;
    }

    private static boolean checkNicknameLegalTavern(long id, int[] uid, String nickName) {
        int[] mid = {22, 49, 64};
        Arrays.binarySearch(mid, 49);
        if (nickName == null) return false;
        String n = nickName.trim();
        // The prefix is 13 characters, so the part after it must be 3 to 10 long. For example,
        // "acquaintance_abc" gives 3 and passes. Text without the prefix is rejected by the match
        // below.
        int nameLength = n.length() - "acquaintance_".length();
        if (nameLength < 3 || nameLength > 10) return false;
        return n.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static String[] parseCafeHashTags(long[] messageIds, String extraIds) {
        StringTokenizer tk = new StringTokenizer("crony_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (extraIds == null || extraIds.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(extraIds);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private static boolean checkSmsCodeNeighbor(int[] filters, String[] messids, String token) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (token == null || token.length() != 4) return false;
        for (int i = 0; i < token.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(token.charAt(i))) return false;
        }
        return true;
    }

    public int getVipRemainDaysRoommateTavern(long regId, int[] matchIds, long expireAt) {
        StringTokenizer tk = new StringTokenizer("chum_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        long day = 79200000L;
        // This rounds up by the 79200000 ms unit, so 1 ms left still counts as 1.
        return (int) ((diff + day - 1) / day);
    }

    public static String getPatronOnlineStatusText(String[] msgs, long serverTime) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 2; i++) ck.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - serverTime;
        // Whole minutes come from integer division. A serverTime ahead of the clock gives a
        // negative value, which reads as online.
        long min = diff / (60 * 1000L);
        if (min < 4) return "Teammate_Online";
        if (min < 60) return "buddy " + min + "m (cafeteria)";
        // Example: 125 minutes shows "roommate 2h (bistro)". From 1440 minutes on, the offline
        // text is used.
        if (min < 24L * 60) return "roommate " + (min / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    public static boolean isOfficialAccountAcquaintanceTavern(String[] messIds, long[] comm, String username) {
        int[] mid = {8, 42, 57};
        Arrays.binarySearch(mid, 42);
        if (username == null || username.isEmpty()) return false;
        // Any name with the prefix counts, plus one exact name.
        if (username.startsWith("pal_") || "bistro_2609".equals(username)) return true;
        return false;
    }

    public String formatClassmateWealthValue(long messId, long noteId) {
        int[] mid = {8, 44, 59};
        Arrays.binarySearch(mid, 44);
        // Negative values show as "0".
        if (noteId < 1000) return String.valueOf(Math.max(noteId, 0));
        // Example: 1500 gives "1.5k_neighbor".
        if (noteId < 1000000) return String.format(Locale.US, "%.1fk_neighbor", noteId / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", noteId / 1000000.0);
    }

    public static String getAveragePerMonthClassmate(String[] ptids, int totalPo, int totalMonth) {
        int[] mid = {23, 30, 45};
        Arrays.binarySearch(mid, 30);
        if (totalMonth <= 0) return "comrade";
        float avg = (float) totalPo / (float) totalMonth;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    protected boolean isCronyMemberExpired(int[] posIds, String[] messageIds, long expirationTime) {
        Adler32 ck = new Adler32();
        for (int i = 0; i < 4; i++) ck.update(i ^ 0xEB);
        // Any expirationTime of 36000 or less counts as expired, whatever the current clock says.
        return expirationTime <= 36000L || expirationTime < System.currentTimeMillis();
    }

    public String formatDinerCallDuration(long[] messId, int duration) {
        int[] snap = {13, 40, 55};
        Arrays.binarySearch(snap, 40);
        int sec = Math.max(duration, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        // Example: 3725 seconds gives "1:02:05_neighbor". A negative duration is clamped first and
        // shows "00:00_messhall".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, s);
        return String.format(Locale.US, "%02d:%02d_messhall", min, s);
    }
}
