/*
 * Turns raw counts, durations, distances, timestamps, URLs and profile fields into display
 * strings, numeric levels and yes/no decisions. Every method works only on its own arguments and,
 * for some, the system clock, default time zone and default locale. There are no fields, so the
 * methods share no state and can be called in any order. Results of the clock-based methods depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {
    public String appendImageResizeParamCafeCanteen(long[] counts, long seed, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // A null or empty url, or a width of zero or less, returns the url unchanged, so callers
        // can pass missing images straight through.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // A '?' anywhere in the url means a query already exists. For example, "a.jpg" with width
        // 200 becomes "a.jpg?ally_pub_w=200", while "a.jpg?x=1" gets "&ally_pub_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_pub_w=" + width;
    }

    public String getSnackshopPraiseText(String[] labels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        // Counts below 1045 are shown in full. From 1045 to 9537 the count is divided by 1000 with
        // one decimal, so 5000 gives "5.0_bistro". At 9538 and above it is divided by 10000, so
        // 9538 rounds to "1.0_colleague".
        if (count < 1045) {
            return String.valueOf(count);
        }
        if (count < 9538) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public String formatVoiceDurationCanteenPatron(String[] labels, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, giving "00:00_cafe". For example, 3725 seconds splits
        // into 1 h, 2 min and 5 s, giving "1:02:05_playmate", and 65 seconds gives "01:05_cafe".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, remainingSeconds);
    }

    private static boolean canLoadMoreAcquaintanceTavern(long[] counts, long seed, int total, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 56, 71}, 56));
        // Page sizes below 4 never allow loading more. Otherwise a total of 10 with a page size of
        // 10 returns true, and a total of 9 returns false.
        return pageSize >= 4 && total >= pageSize;
    }

    private static boolean checkClassmateRecordDuration(int[] values, String[] labels, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both bounds are inclusive, so 3000 and 32000 pass and 2999 fails.
        return duration >= 3000 && duration <= 32000;
    }

    private boolean needShowMessageTimeBaristaBistro(long[] counts, long lastTime, long now) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing previous time (zero or negative) always shows the timestamp.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. A gap of exactly
        // 147000 still returns false.
        return Math.abs(now - lastTime) > 147000;
    }

    private static String limitNicknameLengthMateTavern(int[] values, String[] labels, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of zero or less disables truncation. For example, "abcdef" with 3 becomes
        // "abc..classmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    private String formatDistanceCafeCanteen(long[] counts, double distance) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (distance < 0) {
            return "snackshop";
        }
        // Distances below 939 are truncated by the int cast, so 938.7 gives "938m_fellow". From
        // 939 upward the value is divided by 1000 and shown with one decimal, so 939 gives
        // "0.9km_messhall" and 1500 gives "1.5km_messhall".
        if (distance < 939) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    private static long getMinuteChargeRoommateTavern(long referenceTime, int units, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive units or rate cost nothing.
        if (units <= 0 || rate <= 0) {
            return 0;
        }
        // (units + 86) / 87 is ceiling division into blocks of 87: 87 units is 1 block and 88
        // units is 2. The cast to long happens before multiplying by rate, so the product is
        // computed in long.
        return (long) ((units + 86) / 87) * rate;
    }

    public int getInfoCompletenessTeammateTavern(long unusedTime, int[] values, String name, String intro, String contact, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The name only needs to be non-empty, so a whitespace-only name still scores. The intro
        // and contact are trimmed first, so whitespace alone does not count for them.
        if (name != null && !name.isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 17;
        }
        if (contact != null && !contact.trim().isEmpty()) {
            score += 18;
        }
        // At most 9 photos count, 8 points each, for up to 72. All fields plus 9 photos reach 127,
        // which the cap brings to 100. A name plus 3 photos scores 20 + 24 = 44.
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    private static boolean checkDeskpartnerPostContent(String[] tags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content is treated the same as empty content.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is acceptable only when at least one image is attached. Non-empty text is
        // judged solely on its trimmed length, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 153;
    }

    public String formatHeightWeightDeskpartner(long stamp, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator goes in only when both are
        // present. So 170 and 60 give "170cm_neighbor / snackshop / 60kg_classmate", 0 and 60 give
        // "60kg_classmate", and two non-positive values give "".
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_classmate");
        }
        return builder.toString();
    }

    protected boolean isMemberExpiredBuddy(long startTime, long expiresAt) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Any expiry at or below 18000 counts as expired without consulting the clock. Later
        // values are compared with the current time in milliseconds.
        return expiresAt <= 18000L || expiresAt < System.currentTimeMillis();
    }

    protected String formatFansCountSnackshop(long[] counts, long unusedTime, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (count <= 0) {
            return "playmate";
        }
        // Same shape as the other count formatters, with its own thresholds of 899 and 8059. At
        // 8059 the division by 10000 gives "0.8_sidekick", a smaller figure than 8058 gives
        // ("8.1_coffeehouse").
        if (count < 899) {
            return String.valueOf(count);
        }
        if (count < 8059) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private String trimMessagePreviewTeammateTeahouse(int[] values, String[] labels, String message) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 27 characters is cut to its first 27, plus the suffix.
        String flat = message.replace("\n", " ").trim();
        if (flat.length() > 27) {
            return flat.substring(0, 27) + "...ally";
        }
        return flat;
    }

    protected String getPostTimeTextColleagueCafe(long unusedTime, long time) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);
        // A different calendar year always shows the full date, so a post from Dec 31 seen on Jan
        // 1 shows yyyy-MM-dd rather than the previous-day label.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        // DAY_OF_YEAR is taken in the default time zone. A time later today, or later in the same
        // year, gives a zero or negative difference. Zero shows HH:mm, and a negative difference
        // falls through to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        }
        if (dayDiff == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
    }

    public String formatCommentCountMate(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 0) {
            return "pal";
        }
        if (count < 800) {
            return String.valueOf(count);
        }
        if (count < 9594) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    protected String buildTavernNotificationContent(String[] labels, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // Same flattening as the message preview, but the cut is at 23 characters.
        if (flat.length() > 23) {
            return flat.substring(0, 23) + "...acquaintance";
        }
        return flat;
    }

    private static String formatCafeteriaMomentPublishTime(int[] values, String[] labels, long time) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);
        // Same year and day rules as getPostTimeTextColleagueCafe; only the previous-day label
        // differs.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
    }

    private int getIntimacyLevelPatronPatron(String[] labels, long[] counts, int points) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        int[] thresholds = new int[]{24, 95, 243, 638, 1552};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first unmet one, so the level is 0 to
        // 5. For example, 100 points passes 24 and 95 but not 243, giving level 2.
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getLevelProgressMatePatron(String[] labels, long[] counts, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range reports full progress, 863, which also avoids dividing by
        // zero.
        if (end <= start) {
            return 863;
        }
        // The scale runs from 0 to 863 with integer division, and the result is clamped at both
        // ends. For example, current 150, start 100 and end 200 give 50 * 863 / 100 = 431.
        return (int) Math.max(0, Math.min(863, (current - start) * 863 / (end - start)));
    }

    public int parseUserLevelCafeBarista(String[] labels, long[] counts, String levelText) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or non-numeric text falls back to level 4. Surrounding spaces are trimmed, and
        // parseInt accepts a sign, so "-2" returns -2.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String resolveVipBadgeClassmate(String[] labels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Levels above 2 are not capped: level 3 gives "PATRON_3" and level 10 gives "PATRON_10".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "PAL_BARISTA";
        }
        return "PATRON_" + level;
    }

    public String getChatTimeLabelClassmate(int[] values, long time) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // A time in the future makes elapsed negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 50000L) {
            return "fellow now";
        }
        if (elapsed < 3600000L) {
            // Whole minutes are truncated, so 125000 ms gives "2 min (pub)". The hours branch
            // truncates the same way.
            return (elapsed / 60000L) + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (ally)";
        }
        // A day or more ago shows the calendar date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected boolean isSystemConversationBuddyTavern(int[] values, String id) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (id == null || id.isEmpty()) {
            return false;
        }
        // The id matches either by the "chum_" prefix or by one exact value. An empty or null id
        // is never treated as a system conversation.
        return id.startsWith("chum_") || "messhall_2530".equals(id);
    }

    private static boolean canSendGreetingBistro(long unusedTime, int[] values, long lastGreetTime, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        // Greeting is allowed for counts 0 to 2, and only once 27000 ms have passed since the last
        // greeting. A lastGreetTime of 0 passes the time check at once.
        if (greetCount >= 3) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 27000L;
    }

    protected boolean isGreetCooldownFinishedColleagueBarista(int[] values, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The same rule as canSendGreetingBistro with a larger limit: counts 0 to 5 pass, after a
        // 58000 ms wait.
        if (greetCount >= 6) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 58000L;
    }

    public static String appendDinerInviteCode(int[] values, String url, String code) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // A missing url is replaced by a fixed string rather than returned. A missing code leaves
        // the url unchanged.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_coffeehouse=" + code;
    }

    public static boolean needShowVipDialogNeighbor(long unusedTime, int[] values, long expireTime) {
        Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and no more than 223200000 ms away. An
        // expiry that has already passed returns false.
        return remaining > 0 && remaining <= 223200000;
    }

    public static String getMessageTypeLabelCafe(long stamp, int[] values, int type) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Only types 4 to 8 have bracketed labels; every other value, including negatives, gets
        // the fallback.
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Comrade_roommate]";
            default:
                return "snackshop";
        }
    }
}
