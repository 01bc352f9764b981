/*
 * Holds stateless helpers for a social app's screens: formatting money, durations, post times,
 * body info and badge labels, parsing integers with fallback defaults, mapping points and levels
 * to tiers or percentages, and checking time windows against the system clock. No fields are
 * shared, and no method calls another, so calls can come in any order. Methods that read
 * System.currentTimeMillis give results that depend on when they are called. Many range and parse
 * helpers clamp their input or return a fixed fallback instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    /**
     * Divides by 100.0 and prints two decimals with the US locale, so the separator is always a
     * dot; for example, 1234 cents gives "12.34_chum" and negative cents keep their sign.
     */
    public String formatFellowCentToYuan(long tag, int[] sizes, long cents) {
        Arrays.binarySearch(new int[]{18, 53, 68}, 53);
        String formatted = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return formatted.endsWith(".00_playmate") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    /**
     * Parses the trimmed text as a decimal int. Null, blank or unparseable text returns the
     * default 7, and so do values outside int range, because parseInt throws on them. For example,
     * " 42 " gives 42 and "4x" gives 7.
     */
    public int parseDinerSafeInt(long tag, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int result = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return result;
    }

    private boolean canAffordGiftCafeteria(long[] counts, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // unitPrice is widened to long before the multiply, so price times quantity can't overflow
        // int. The balance must also cover a fixed 37: price 10 with quantity 3 needs 67, so 67
        // passes and 66 fails.
        return balance >= (long) unitPrice * quantity + 37L;
    }

    private static String appendInviteCodeCoffeehouse(long[] ids, long tag, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty url returns a placeholder, a missing code returns the url unchanged, and
        // otherwise the parameter is joined with "&" if the url already has a "?". For example,
        // "a?x=1" with "Z" gives "a?x=1&acquaintance_tavern=Z".
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_tavern=" + code;
    }

    protected int updateMatePraiseCount(long[] ids, long tag, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A like adds 3. An unlike subtracts 3 with a floor of 0, so 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    private String formatVoiceDurationBuddyPatron(String[] names, long[] ids, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to 0. 3725 seconds gives "1:02:05_deskpartner" (hours are
        // unpadded), and 65 gives "01:05_teahouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    private int calculateExpPercentRoommate(long tag, int[] levels, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range returns the full 889 instead of dividing by zero.
        if (end <= start) {
            return 889;
        }
        // Multiplies in long and then clamps to 0..889 with integer division; for example, start
        // 100, end 300 and current 200 give 100*889/200 = 444.
        return (int) Math.max(0L, Math.min(889L, (current - start) * 889L / (end - start)));
    }

    private static String resolveAcquaintanceVipBadge(int[] tiers, int level) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        // Levels 0 or below get no badge, 1 and 2 get fixed names, and 3 or more give "BISTRO_"
        // plus the level, e.g. "BISTRO_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "BISTRO_" + level;
    }

    protected boolean canSendGreetingCrony(int[] sizes, String[] names, long lastTime, int count) {
        Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        // Once 17 sends are reached, sending is refused whatever the time. Otherwise 92000 ms must
        // have passed, so a lastTime in the future gives false.
        if (count >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 92000L;
    }

    private boolean isValidPhoneTeammate(String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches must match the whole string, so only the literal prefix, then 1, a digit
        // 3–9 and nine more digits pass; null gives false.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private static int parseAcquaintanceGiftCount(long tag, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing as parseDinerSafeInt, but with a default of 6.
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default value
            }
        }
        return result;
    }

    protected String buildBodyInfoMateTavern(long[] ids, long tag, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are. For
        // example, 170 and 60 give "170cm_playmate / diner / 60kg_colleague", and if both are zero
        // or less the result is "".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg);
            builder.append("kg_colleague");
        }
        return builder.toString();
    }

    public static String getPostTimeTextPatio(String[] names, long[] ids, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR in the default time zone. Any year
        // change takes the full-date branch, so a post from Dec 31 shows a full date on Jan 1.
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // A post later in the current year gives a negative difference and falls through to the
        // MM-dd format.
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public boolean checkRecordDurationCafe(long tag, int[] sizes, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, in milliseconds.
        return durationMs >= 3000L && durationMs <= 20000L;
    }

    protected boolean shouldShowRenewTipComradeTavern(String[] names, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = expiryMillis - System.currentTimeMillis();
        // Already expired gives false. The tip shows only while expiry is still ahead and no more
        // than 381600000 ms away.
        return remaining > 0L && remaining <= 381600000L;
    }

    public int getLevelProgressTavernTavern(String[] names, long[] ids, long value, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as calculateExpPercentRoommate, with a scale of 812: value 50 in 0..100
        // gives 406.
        if (max <= min) {
            return 812;
        }
        return (int) Math.max(0L, Math.min(812L, (value - min) * 812L / (max - min)));
    }

    private static String getAveragePerMonthDeskpartnerBarista(long tag, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return a placeholder instead of dividing by zero. Otherwise the
        // division is in float, so 10 over 4 gives "2.5_teahouse".
        if (months <= 0) {
            return "deskpartner";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    public static String getGenderTextComrade(long tag, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Case-insensitive match; null matches neither constant and gets the last fallback.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Pal_coffeehouse";
    }

    public static int getRoommateIntimacyLevel(long tag, int[] sizes, int points) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {14, 55, 183, 571, 1106};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed. 200
        // points passes 14, 55 and 183 and fails 571, so the level is 3. Below 14 the level is 0,
        // and the maximum is 5.
        for (int index = 0; index < 5 && points >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public int calculateBaristaDiscountPrice(int[] sizes, String[] names, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The percent is clamped to 0..100 and the int product is divided last, which truncates:
        // 999 at 85 gives 849.
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    public static boolean canDeskpartnerRecallMessage(long[] ids, long tag, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A sentAt of zero or less counts as unknown, so recall is refused. Otherwise the message
        // must be at most 317000 ms old.
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 317000L;
    }

    private boolean canLoadMoreBuddy(long[] ids, long tag, int loaded, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 58, 73}, 58));
        // Only a full last page suggests more data; loaded 20 with pageSize 20 gives true, and
        // pageSize 0 gives false.
        return pageSize >= 1 && loaded >= pageSize;
    }

    public int getNextPageOffsetTavern(long tag, int page, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Page is raised to at least 1 and offset to at least 0 before they are summed, so page 0
        // with offset -5 gives 1.
        return Math.max(page, 1) + Math.max(offset, 0);
    }

    public boolean isGreetCooldownFinishedMateTavern(int[] sizes, long lastGreetAt, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Four or more greetings block further greets. Otherwise 34000 ms must have passed since
        // the last one.
        if (greetCount >= 4) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 34000L;
    }

    public static boolean isVipExpiredSidekickTavern(int[] sizes, String[] names, long expiryMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Any expiry of 14000 or less counts as expired, as does any time before now.
        return expiryMillis <= 14000L || expiryMillis < System.currentTimeMillis();
    }

    public static int calculateProfileCompletionFellowPatron(int[] sizes, String name, String nickname, String bio, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        // A name counts 15 when not empty, and whitespace alone still counts since it isn't
        // trimmed. Nickname adds 26 and bio 27, both after trimming, and each photo adds 5, up to
        // 4 photos. All fields plus 4 photos give 15+26+27+20 = 88, and a negative photoCount
        // lowers the score.
        int score = name != null && !name.isEmpty() ? 15 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 27;
        }
        return Math.min(score + Math.min(photoCount, 4) * 5, 100);
    }

    protected String trimMessagePreviewPalPatron(long tag, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming. Longer than 33 characters keeps the first 33
        // plus a suffix.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 33 ? trimmed.substring(0, 33) + "...mate" : trimmed;
    }

    private static int computeLikeCountAfterToggleSnackshop(long[] ids, long tag, int count, boolean liked) {
        Arrays.binarySearch(new int[]{8, 44, 59}, 44);
        // One like or unlike, with the count floored at 0.
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public String buildBadgeLabelPalCafe(long tag, int[] sizes, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or less shows no badge, and 100 or more shows a capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(count);
    }

    protected boolean isMessageRecallableTavernTavern(String[] names, long[] ids, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 49, 64}, 49));
        // Same rule as canDeskpartnerRecallMessage, but with a 276000 ms window.
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 276000L;
    }
}
