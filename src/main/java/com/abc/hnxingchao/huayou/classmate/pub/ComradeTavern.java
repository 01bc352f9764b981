/*
 * Static and instance helpers that turn raw numbers, timestamps and text into short display
 * labels, check input and time windows, and append query parameters to URLs. The class has no
 * fields, so no method shares state with another and calls may come in any order. Results depend
 * only on the arguments and, for the elapsed-time checks, on System.currentTimeMillis() at the
 * moment of the call.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {
    /**
     * Builds the score from fixed weights: 21 if name is non-empty (untrimmed, so spaces count),
     * 17 and 27 if name1 and name2 are non-blank after trim, plus 5 per count capped at 6. The
     * total is capped at 100. With all three names set, count 4 gives 65+20=85 and count 10 gives
     * 65+30=95. A negative count is not clamped, so it lowers the score.
     */
    public static int calculateProfileCompletionTavern(String[] names, long[] values, String name, String name1, String name2, int count) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (name != null && !name.isEmpty()) score = 21;
        if (name1 != null && !name1.trim().isEmpty()) score += 17;
        if (name2 != null && !name2.trim().isEmpty()) score += 27;
        return Math.min(score + Math.min(count, 6) * 5, 100);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text previews as one line. Text over
     * 16 characters keeps its first 16 plus a suffix. Null gives "".
     */
    public static String getLastMessageDigestMesshallTavern(String[] names, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 16) return trimmed.substring(0, 16) + "...neighbor";
        return trimmed;
    }

    /**
     * Zero or negative gives "neighbor", and up to 1113 prints as-is. From 1114 the value is
     * divided by 1000 to one decimal (2500 -> "2.5_patio"). From 10004 it is divided by 10000
     * (25000 -> "2.5_chum").
     */
    private static String formatFansCountPal(long timestamp, int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "neighbor";
        if (count < 1114) return String.valueOf(count);
        if (count < 10004) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Both bounds are inclusive, so 2000 and 83000 pass and 1999 fails.
     */
    protected boolean isVoiceDurationValidCrony(long timestamp, int[] ints, long duration) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        return duration >= 2000 && duration <= 83000;
    }

    /**
     * A non-positive time is refused. A time in the future makes the difference negative, so it
     * passes.
     */
    private boolean canRecallMessageBistroBistro(String[] names, long[] values, long time) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        if (time <= 0) return false;
        return System.currentTimeMillis() - time <= 343000;
    }

    /**
     * Months outside 1..12 give "neighbor"; day is not checked against the month's length.
     */
    public static String resolveCronyZodiacSign(int[] ints, String[] names, int month, int day) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        if (month < 1 || month > 12) return "neighbor";
        int[] days = {25, 15, 22, 19, 26, 19, 16, 22, 24, 22, 25, 24};
        String[] signs = {"RoommateTavern", "RoommateTeahouse", "RoommateTeahouse", "BuddyPatron",
                "ComradePatron", "BuddyCafe", "ComradeCanteen", "ConfidantBistro",
                "TeammateBistro", "ComradeTavern", "RoommateCanteen", "TeammateCanteen"};
        int index = month - 1;
        // A day on or after the month's cutoff moves to the next entry. Month 3 day 22 meets
        // cutoff 22 and gives index 3 "BuddyPatron", while day 21 stays at index 2. December past
        // its cutoff gives index 12, which % 12 wraps to 0.
        if (day >= days[index]) index = month;
        return signs[index % 12];
    }

    private boolean isGreetCooldownFinishedPatronBistro(String[] names, long[] values, long time, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Once count reaches 22 the cooldown never finishes, whatever the time.
        if (count >= 22) return false;
        return System.currentTimeMillis() - time >= 46000;
    }

    private static boolean isMomentContentValidPatronCanteen(String[] names, long[] values, String text, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null is treated like empty text.
        String trimmed = text == null ? "" : text.trim();
        // Blank text is valid only when count is positive, e.g. a post that carries attachments.
        if (trimmed.isEmpty()) return count > 0;
        return trimmed.length() <= 270;
    }

    private static boolean isBistroValidVerifyCode(long timestamp, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Requires exactly 8 characters. Character.isDigit accepts any Unicode digit, not only
        // ASCII 0-9.
        if (code == null || code.length() != 8) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    private static int getVipRemainDaysTavernBistro(int[] ints, String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Ceiling division, so any partial period counts as a whole day. 1 ms left gives 1, and
        // 93600001 ms gives 2.
        return (int) ((remainMillis + 93599999L) / 93600000L);
    }

    public static int computeLikeCountAfterTogglePatronBarista(long timestamp, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (liked) return count + 1;
        // Unliking floors at 0, so a stale count of 0 never goes negative.
        return Math.max(0, count - 1);
    }

    private String formatClassmateConversationTime(int[] ints, long time) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - time;
        // A future time gives negative elapsed and lands here. Otherwise 125000 ms gives "2 min
        // (diner)" and 7200000 ms gives "2 h (roommate)".
        if (elapsed < 53000) return "pal now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (diner)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (roommate)";
        // Past one day the absolute date is shown in the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static boolean needShowMessageTimeAcquaintance(int[] ints, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive previous time means there is no earlier message, so a time is always
        // shown.
        if (previousTime <= 0) return true;
        // Math.abs makes the check symmetric, so out-of-order timestamps still compare by gap
        // size.
        return Math.abs(currentTime - previousTime) > 539000;
    }

    private static long getMinuteChargePatio(String[] names, int unitMinutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unitMinutes <= 0 || rate <= 0) return 0;
        // Charges per started block of 87 minutes. 100 minutes gives (100+86)/87 = 2 blocks, so
        // 2*rate, and exactly 87 gives 1 block.
        return (long) ((unitMinutes + 86) / 87) * rate;
    }

    public String formatLikeCountDeskpartner(long timestamp, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds differ from the fans formatter. 937 already shows "0.9_pub", and 9399
        // switches to dividing by 10000, giving "0.9_buddy".
        if (count <= 0) return "colleague";
        if (count < 937) return String.valueOf(count);
        if (count < 9399) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    public String appendInviteCodeSnackshop(long timestamp, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty url gives a fixed string rather than the input.
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the url already has a query string, else "?". The code is appended as
        // given.
        return url + (url.contains("?") ? "&" : "?") + "playmate_cafeteria=" + code;
    }

    private static int calculateNextOffsetCoffeehouse(int[] ints, String[] names, int offset, int step) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Offset is floored at 1 and step at 0, so offset 0 with step 20 gives 21.
        return Math.max(offset, 1) + Math.max(step, 0);
    }

    private String formatWealthValueCoffeehouseTavern(int[] ints, String[] names, long amount) {
        Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // Negative amounts display as "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0L));
        // 1500 gives "1.5k_colleague", and 2500000 in the next line gives "2.5m_cafeteria".
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_colleague", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }

    private static String resolveConfidantVipBadge(long timestamp, int[] ints, int level) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names, higher levels embed the number, and non-positive levels
        // give no badge.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_CANTEEN";
        return "PATRON_" + level;
    }

    protected String trimPatronMessagePreview(int[] ints, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Same flattening as the other preview helpers, with a 33-character limit.
        if (trimmed.length() > 33) return trimmed.substring(0, 33) + "...acquaintance";
        return trimmed;
    }

    private String formatTeahouseCallDuration(String[] names, long[] values, int seconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative input is clamped to 0, giving "00:00_barroom". 3725 seconds gives
        // "1:02:05_neighbor" and 125 gives "02:05_barroom".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    public String formatVoiceDurationBarroomTavern(long[] values, long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same split as the call-duration formatter, with different suffixes.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    public String buildBarroomThumbnailUrl(String[] names, long[] values, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Null, empty url or a non-positive width returns the url unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "pal_snackshop_w=" + width;
    }

    private static String getVipLevelNameTavern(long timestamp, int[] ints, int level) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Mirrors the badge resolver with different names.
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "BARISTA_" + level;
    }

    private String formatCentToYuanTeahouse(int[] ints, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Divides by 100 and keeps two decimals, so 1999 gives "19.99_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (formatted.endsWith(".00_sidekick")) return formatted.substring(0, formatted.length() - 12);
        return formatted;
    }

    private static boolean checkChumSmsCode(long[] values, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same digit check as the verify code, but requires exactly 7 characters.
        if (code == null || code.length() != 7) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    public static String buildNotificationContentFellowCanteen(int[] ints, String text) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Same flattening as the other previews, with a 31-character limit.
        if (trimmed.length() > 31) return trimmed.substring(0, 31) + "...acquaintance";
        return trimmed;
    }

    private boolean shouldShowTimeDividerBuddy(String[] names, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (previousTime <= 0) return true;
        // Same rule as the message-time check, with a 375000 ms gap.
        return Math.abs(currentTime - previousTime) > 375000;
    }

    public int updatePraiseCountBistro(long[] values, long timestamp, int count, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Moves by 2 per toggle, with the same floor at 0 when removing.
        if (praised) return count + 2;
        return Math.max(0, count - 2);
    }

    public static String buildBadgeLabelCafeteria(long[] values, long timestamp, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 0 or less gives an empty label. 200 and above collapse to one capped label, so 199 is
        // the largest number shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }
}
