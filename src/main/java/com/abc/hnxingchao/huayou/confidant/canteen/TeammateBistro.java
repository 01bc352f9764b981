/*
 * Independent, stateless helpers that turn raw counts, timestamps and strings into display labels,
 * validation results and adjusted counters for a social and chat style app. No method reads or
 * writes shared fields, so they can be called in any order. The methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the moment of the call. Date output
 * uses the default locale and time zone, while number output pins Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Non-positive units or price cost nothing. Otherwise units round up to whole blocks, so 53
     * units at price 30 gives (53+51)/52 = 2 blocks and a charge of 60, while 52 units gives 1
     * block.
     */
    public long getClassmateMinuteCharge(int[] counts, String[] labels, int units, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (units <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Billed per started block of 52 units
        long billableUnits = (units + 51) / 52;
        return billableUnits * unitPrice;
    }

    /**
     * Null content is treated like empty text. Text-free posts pass only when at least one image
     * is attached. Any non-blank post passes when its trimmed text is at most 314 characters,
     * whatever the image count.
     */
    private boolean checkPostContentTeahouseBistro(int[] counts, String[] labels, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 314;
    }

    /**
     * Builds a one-line preview: newlines become spaces before trimming, and anything longer than
     * 28 characters keeps its first 28 characters followed by a suffix. Null gives an empty
     * string.
     */
    protected String buildNotificationContentCoffeehouseBistro(long[] ids, long senderId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        String abbreviated = content.replace("\n", " ").trim();
        return abbreviated.length() > 28 ? abbreviated.substring(0, 28) + "...chum" : abbreviated;
    }

    /**
     * Zero or negative counts give an empty label, so no badge text appears. Counts above 199
     * collapse to one capped label, so 250 and 1000 show the same text, while 199 shows as "199".
     */
    protected String buildBadgeLabelColleague(String[] labels, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * Matching ignores case. Any other value, null included, falls through to the default label
     * because equalsIgnoreCase returns false for null.
     */
    protected String resolveDinerSexLabel(int[] counts, String[] labels, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if ("chum".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("pub".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Teammate_messhall";
    }

    /**
     * Each toggle moves the count by 2. Decreases stop at 0, so 1 becomes 0, while increases have
     * no upper cap.
     */
    private static int updateBuddyPraiseCount(long id, int current, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (increase) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }

    /**
     * Elapsed minutes are truncated by integer division. Under 11 minutes reads as online, 11 to
     * 59 shows minutes, and under 1440 shows whole hours, so 90 minutes shows 1h. A timestamp in
     * the future gives a negative difference and also reads as online.
     */
    private String formatPubLastActiveTime(long id, int[] counts, long lastActiveMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        long diffMs = System.currentTimeMillis() - lastActiveMs;
        long minutes = diffMs / 60000;
        if (minutes < 11) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (snackshop)";
        }
        if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (pub)";
        }
        return "Teahouse_Offline";
    }

    /**
     * A non-positive expiry gives a fixed text. Otherwise the date is formatted in the default
     * time zone, so users in different zones can see different days.
     */
    private String getMemberExpireTextPub(String[] labels, long[] ids, long expireMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (expireMs <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new Date(expireMs));
    }

    /**
     * Same rule as canSendGreetingCanteen but with a 20 second wait instead of 47. Five or more
     * greetings block sending whatever time has passed.
     */
    public static boolean isPartnerGreetCooldownFinished(long[] ids, long lastSendGreetMs, int greetTimes) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (greetTimes >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendGreetMs >= 20 * 1000;
    }

    /**
     * Up to 1062 fans show the raw number. From 1063 to 9364 the count shows in thousands, so 2500
     * gives "2.5_coffeehouse". From 9365 up it shows in ten-thousands, so 12000 gives
     * "1.2_deskpartner". Zero or less gives a fixed text.
     */
    public String formatFansCountClassmate(long id, int[] counts, int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (fansCount <= 0) {
            return "sidekick";
        }
        if (fansCount < 1063) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9365) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }

    /**
     * A non-positive send time is never recallable. Otherwise the message stays recallable up to
     * and including 299 seconds after sending.
     */
    private static boolean isMessageRecallableCanteen(int[] counts, long sendTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (sendTimeMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMs <= 299 * 1000;
    }

    /**
     * Fields are compared in the default time zone. A different year shows the full date, the same
     * day shows the time, and the previous day of the year shows a fixed label. A post from
     * December 31 viewed on January 1 takes the year branch, not the label. A future post in the
     * same year gives a negative difference and shows month and day.
     */
    private String getPostTimeTextCanteen(int[] counts, long postTimeMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        Calendar current = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTimeMs);
        if (current.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        int diffDays = current.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        if (diffDays == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * Each month has a boundary day. Days before it keep index month-1, and later days move to the
     * next sign, so March 10 gives index 2 and March 25 gives index 3. December on or after the
     * 25th gives index 12, which % 12 wraps to 0. The day itself is not range-checked.
     */
    protected String getConstellationMesshall(long id, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] constellations = {"ColleagueCafe", "BuddyCanteen", "TeammateCanteen", "TeammateCanteen", "ColleagueBistro",
                "ColleagueTavern", "TeammateBarista", "ComradeBistro", "PalTavern", "ComradeTeahouse", "PalCafe", "SidekickBarista"};
        int boundary = new int[]{21, 23, 25, 21, 22, 16, 20, 23, 17, 22, 20, 25}[month - 1];
        int index = day < boundary ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Requires exactly 5 characters, each passing Character.isDigit, which also accepts non-ASCII
     * digits. Null fails.
     */
    public static boolean isValidVerifyCodeAlly(long[] ids, long id, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero or below gives an empty name. Levels 1 and 2 have fixed names, and 3 or more append the
     * number, so 4 gives "BARISTA_4".
     */
    private static String getTeammateVipLevelName(String[] labels, long[] ids, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "BARISTA_" + level;
    }

    /**
     * A full page suggests more data: with limit 20, 20 returned gives true and 19 gives false. A
     * limit below 1 always reports no more.
     */
    private static boolean hasMoreDataCronyTeahouse(int[] counts, String[] labels, int returnedCount, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (limit < 1) {
            return false;
        }
        return returnedCount >= limit;
    }

    /**
     * Any expiry at or below 42000 ms counts as expired without consulting the clock. Larger
     * values expire once they are strictly in the past.
     */
    private boolean isVipExpiredMateTeahouse(int[] counts, long expireAtMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (expireAtMs <= 42000) {
            return true;
        }
        return expireAtMs < System.currentTimeMillis();
    }

    /**
     * A zero or negative maxLength disables truncation. When truncating, the suffix is added after
     * maxLength characters, so the result is longer than maxLength. Null gives a fixed text.
     */
    private static String limitNicknameLengthSnackshop(long[] ids, long id, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * The name scores 25 and counts even if it is only whitespace. Bio and avatar score 15 and 16
     * only when non-blank after trimming. Each photo adds 8, counting at most 8 photos. With all
     * three fields and 6 photos the score is 56+48 = 104, clipped to 100. A negative photo count
     * lowers the score.
     */
    protected int getInfoCompletenessTavern(int[] counts, String name, String bio, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 25;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 16;
        }
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * The trimmed name must be 2 to 15 characters and match the whole pattern, a fixed prefix plus
     * at least one letter, digit or underscore, so any accepted name has at least 7 characters.
     */
    public static boolean isValidNicknamePatron(long[] ids, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Same check as isValidVerifyCodeAlly but for exactly 4 digits.
     */
    public boolean checkCafeteriaSmsCode(long id, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A like adds one. An unlike subtracts one but never drops below 0.
     */
    private int computeLikeCountAfterTogglePatronTavern(int[] counts, int currentLikeCount, boolean like) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        if (like) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Negative durations are clamped to 0. Hours appear only from 3600 seconds up, so 3725 gives
     * "1:02:05_playmate" and 65 gives "01:05_barroom".
     */
    public String formatVoiceDurationFellow(long id, int[] counts, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int totalSec = Math.max(durationSec, 0);
        int hours = totalSec / 3600;
        int minutes = (totalSec % 3600) / 60;
        int seconds = totalSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * Five or more greetings block sending. Otherwise at least 47 seconds must have passed since
     * the last one.
     */
    protected boolean canSendGreetingCanteen(int[] counts, long lastSendGreetMs, int greetTimes) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        if (greetTimes >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendGreetMs >= 47 * 1000;
    }

    /**
     * The cast makes the multiplication run in long, so a large price times quantity cannot wrap
     * in int. Price 10 and quantity 3 require at least 30+21 = 51 diamonds.
     */
    public boolean canAffordGiftClassmatePatron(int[] counts, long diamondCount, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        long buffer = 21;
        return diamondCount >= (long) unitPrice * quantity + buffer;
    }

    /**
     * Negative distances give a fixed text. Below 934 m the meters are truncated to a whole
     * number. From 934 up the distance shows in km with one decimal, so 2500 gives
     * "2.5km_teahouse".
     */
    public String formatBistroDistance(long[] ids, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 934) {
            return (int) meters + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000);
    }

    /**
     * Case-insensitive match on two known values. Anything else, null included, gets the default
     * label.
     */
    public static String getGenderTextComradeBistro(long id, int[] counts, String gender) {
        Arrays.binarySearch(new int[]{9, 34, 49}, 34);
        if ("pal".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Comrade_tavern";
    }

    /**
     * Divides by 100.0 so cents become units with two decimals, so 1999 gives "19.99_crony".
     */
    protected String formatCentToYuanBarista(String[] labels, long cents) {
        Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_playmate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Same cap rule as buildBadgeLabelColleague: non-positive gives an empty string and over 199
     * gives one capped label.
     */
    private static String formatUnreadCountPatron(long id, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Zero or negative months return a fixed text before any division. Float division keeps the
     * fraction, so total 10 over 4 months gives "2.5_cafe".
     */
    public String calculateMonthlyAverageRoommate(long[] ids, long id, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (months <= 0) {
            return "sidekick";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }
}
