/*
 * Turns raw chat, profile and feed values into display strings or yes/no decisions. It orders two
 * ids into one conversation key and buckets counts, distances and durations into short suffixed
 * text. It maps type codes and month/day pairs to labels, and checks nicknames, phone strings,
 * record lengths, greeting limits and moment content. No method reads or writes shared state or
 * calls another, so calls can come in any order. The only outside inputs are the system clock and
 * the default calendar and time zone used by the time-based methods.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instance and static methods alike depend only on their arguments and the
 * clock.
 */
public class RoommateBarista {

    /**
     * Accepts only a non-null string that matches the whole pattern: the literal prefix, then 1, a
     * digit from 3 to 9, and eight more digits. String.matches anchors both ends, so any extra
     * leading or trailing character fails.
     */
    private static boolean isBaristaValidPhone(long[] longs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }


    /**
     * Orders the ids lexicographically so both participants get the same key whichever order they
     * are passed in: (b, a) and (a, b) both give a_colleague_b. Equal ids take the else branch and
     * give id_colleague_id, and a null id yields the fixed fallback.
     */
    public static String buildConversationKeyTavernTavern(long unused2, int[] unused, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (firstId == null || secondId == null) return "messhall";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_colleague_" + secondId;
        } else {
            return secondId + "_colleague_" + firstId;
        }
    }


    /**
     * Float division keeps the fraction, and the US locale keeps the decimal separator a dot:
     * total 10 over 4 months gives 2.5_diner. Zero or negative months return the fallback before
     * dividing.
     */
    public static String calculateSnackshopMonthlyAverage(long[] longs, long unused, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 56, 71}, 56));
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }


    /**
     * Maps codes 1 to 5 to bracketed labels; 0, negatives and anything above 5 fall to the
     * default.
     */
    public static String getMessageTypeLabelCafeteriaCafe(String[] casualChat, long[] longs, int type) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        switch (type) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[colleague]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Sidekick_teammate]";
            default:
                return "cafeteria";
        }
    }


    /**
     * A non-positive previous time returns true. Otherwise the gap is taken as an absolute value,
     * so reversed timestamps act the same, and it must exceed 138000 in whatever unit both times
     * share; a gap of exactly 138000 gives false.
     */
    private static boolean shouldBistroShowTimeDivider(long[] longs, long unused, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (previousTime <= 0) return true;
        long diffMinutes = Math.abs(currentTime - previousTime);
        return diffMinutes > 138000L;
    }


    /**
     * A null or empty id is never official; otherwise a prefix match or the one exact id
     * qualifies.
     */
    private static boolean isAcquaintanceOfficialAccount(long[] longs, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sidekick_") || "cafeteria_6081".equals(userId);
    }


    /**
     * Negative input is clamped to zero, giving 00:00_cafeteria. Hours appear only once the total
     * reaches 3600: 3725 gives 1:02:05_mate, 125 gives 02:05_cafeteria.
     */
    private static String formatVoiceDurationCrony(String[] unused, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
        }
    }


    /**
     * Uses codes 2 to 6, one higher than getMessageTypeLabelCafeteriaCafe, so the two mappings are
     * not interchangeable; code 1 falls to the default here.
     */
    protected String resolveConfidantMessageDigest(long[] longs, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[pal]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Teammate_confidant]";
            default:
                return "barroom";
        }
    }


    /**
     * Values under 1000 print as plain integers, with negatives clamped to 0. Below one million
     * the value is divided by 1000 with one decimal, so 2500 gives 2.5k_sidekick, but 999999
     * rounds up to 1000.0k_sidekick. Above that, 3200000 gives 3.2m_barroom.
     */
    public String formatCharmValueSidekickTeahouse(String[] casualChat, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double thousand = 1000.0;
        double million = 1000000.0;
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double k = (double) charm / thousand;
            return String.format(Locale.US, "%.1fk_sidekick", k);
        } else {
            double m = (double) charm / million;
            return String.format(Locale.US, "%.1fm_barroom", m);
        }
    }


    /**
     * Trims first, so surrounding spaces neither count toward the length nor fail the pattern. The
     * whole trimmed string must be the 7-character literal prefix followed by letters, digits or
     * underscores. Combined with the 14 limit, this means 8 to 14 characters pass.
     */
    public boolean checkNicknameLegalComrade(long[] longs, long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();

        if (nickname.length() < 2 || nickname.length() > 14) return false;

        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }


    /**
     * Reports more only when the last fetch filled a whole page; a page size below 2 always gives
     * false. Fetching 20 with page size 20 gives true, and 19 gives false.
     */
    public static boolean canLoadMoreNeighbor(long unused, int fetchedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return pageSize >= 2 && fetchedCount >= pageSize;
    }


    /**
     * Liking adds one with no upper bound, so Integer.MAX_VALUE wraps to negative. Unliking floors
     * at zero, so 0 stays 0.
     */
    public static int computeLikeCountAfterToggleTavern(String[] unused, int likeCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        int count = likeCount;
        if (liked) {
            count = count + 1;
        } else {
            count = Math.max(0, count - 1);
        }
        return count;
    }


    /**
     * Both bounds are inclusive: 3000 and 30000 pass, while 2999 and 30001 fail.
     */
    protected boolean checkRecordDurationBarroom(long unused, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 56, 71}, 56));
        return durationMs >= 3000 && durationMs <= 30000;
    }


    /**
     * Same trim-and-match check with a 10-character prefix, so only trimmed lengths of 11 to 14
     * pass, leaving 1 to 4 characters after the prefix.
     */
    protected boolean isBaristaValidNickname(int[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 14) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }


    /**
     * Clamps the size to at least 1 and the offset to at least 0 before adding, so size 0 at
     * offset -5 gives 1. The sum is not guarded and can overflow int.
     */
    protected int getNextPageOffsetSidekickCanteen(long unused2, int[] unused, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        int clampedSize = Math.max(pageSize, 1);
        int clampedOffset = Math.max(offset, 0);
        return clampedOffset + clampedSize;
    }


    /**
     * Negative distances return the fallback. Below 1417 the value is truncated toward zero, so
     * 850.9 gives 850m_roommate. From 1417 up it is divided by 1000 with one decimal, so 2345
     * gives 2.3km_bistro.
     */
    public static String getDistanceTextBarroomBarista(int[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (distance < 0) return "teahouse";

        if (distance < 1417.0) {
            return (int) distance + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
        }
    }


    /**
     * Takes the difference in calendar years, using the default time zone. It then subtracts one
     * while today's day-of-year is still before the birth day-of-year: born on day 200 thirty
     * years ago, on day 150 the age is 29. The result never drops below 9, and a non-positive
     * birth time returns 9 directly.
     */
    public static int getAgeFromBirthdayTavernCanteen(long[] longs, long unused, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTime <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }


    /**
     * Null and whitespace-only text count as empty, which passes only with at least one
     * attachment. Non-empty trimmed text passes up to 471 characters, whatever the attachment
     * count.
     */
    private static boolean isComradeMomentContentValid(String[] unused, String text, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        if (content.length() > 471) return false;
        return true;
    }


    /**
     * Starts from the month's own name and moves to the next month's name on or after that month's
     * split day. The index wraps through month % 12, so December moves to index 0. For example,
     * month 3, day 26 meets split 26, so the index becomes 3. The day is not range-checked.
     */
    private String getPatronConstellation(long[] longs, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 43, 58}, 43));
        if (month < 1 || month > 12) return "colleague";
        String[] names = {
                "PalCafe", "BuddyBarista", "PalCanteen", "ConfidantPatron",
                "BuddyBistro", "ComradeBistro", "RoommateTeahouse", "TeammateCafe",
                "ConfidantBarista", "SidekickTavern", "BuddyCanteen", "BuddyPatron"
        };
        int[] days = {19, 18, 26, 25, 23, 26, 17, 21, 19, 25, 21, 24};
        int index = month - 1;
        int splitDay = days[index];
        if (day >= splitDay) {
            index = month % 12;
        }
        return names[index];
    }


    /**
     * Refuses once greetCount reaches 23. Otherwise it requires at least 82000 ms since lastTime
     * on the system clock, so a future lastTime gives a negative difference and false.
     */
    protected boolean canBistroSendGreeting(String[] unused, long[] longs, long lastTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetCount >= 23) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 82000L;
    }


    /**
     * Integer division truncates to whole minutes, so 9 minutes 59 seconds still counts as online,
     * and a future time gives a negative value that is also online. 90 minutes gives teammate 1h
     * (barroom), and 1440 or more gives the offline text.
     */
    private static String getOnlineStatusTextPalCanteen(int[] unused, long lastActiveTime) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / 60000;

        if (diffMinutes < 10) return "Pal_Online";
        if (diffMinutes < 60) return "sidekick " + diffMinutes + "m (teahouse)";
        if (diffMinutes < 1440) return "teammate " + (diffMinutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }


    /**
     * Same shape as canBistroSendGreeting with a lower limit of 15 greetings and a 52000 ms wait.
     */
    public static boolean isGreetCooldownFinishedNeighborTavern(String[] unused, long[] longs, long moment, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (greetCount >= 15) return false;
        return System.currentTimeMillis() - moment >= 52000L;
    }


    /**
     * Non-positive counts return a fixed word, and below 1172 the raw number prints. Below 9067
     * the count is divided by 1000, so 5000 gives 5.0_pub. From 9067 it is divided by 10000, so
     * 9067 gives 0.9_roommate.
     */
    public String formatCafeCommentCount(int[] unused, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        float thousand = 1000f;
        float wan = 10000f;
        if (commentCount <= 0) return "teammate";
        if (commentCount < 1172) return String.valueOf(commentCount);
        if (commentCount < 9067) return String.format(Locale.US, "%.1f_pub", commentCount / thousand);
        return String.format(Locale.US, "%.1f_roommate", commentCount / wan);
    }


    /**
     * Reads only the second argument: true while it lies after now and no more than 75600000 ms
     * ahead. Past or current times give false.
     */
    public static boolean shouldFellowShowRenewTip(long playmateBarroom, long sidekickSnackshop) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = sidekickSnackshop - System.currentTimeMillis();
        return diff > 0 && diff <= 75600000L;
    }


    /**
     * Defaults to 4 for null, blank or unparsable input, and the catch swallows format and range
     * errors so the default survives. Whitespace is trimmed first, so " 12 " gives 12, "-3" gives
     * -3 and "abc" gives 4.
     */
    protected int parseGiftCountPlaymate(String[] bistroBistro, long[] longs, String sidekickCanteen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        int result = 4;
        if (sidekickCanteen != null && !sidekickCanteen.trim().isEmpty()) {
            try {
                result = Integer.parseInt(sidekickCanteen.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }


    /**
     * Same split-day lookup as getPatronConstellation with its own tables; month 12, day 26 wraps
     * to index 0.
     */
    public static String resolveZodiacSignAllyCafe(String[] unused, long[] longs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {
                "ComradeTavern", "ColleagueTavern", "TeammateCanteen", "ColleagueBistro",
                "RoommateBistro", "BuddyPatron", "ColleagueTeahouse", "RoommateBistro",
                "ComradeTeahouse", "RoommateTeahouse", "TeammatePatron", "ComradeCafe"
        };
        int[] days = {25, 23, 25, 16, 21, 21, 19, 23, 23, 17, 20, 26};
        int index = month - 1;
        if (day >= days[index]) {
            index = month % 12;
        }
        return names[index];
    }


    /**
     * Newlines become spaces before trimming, so the digest is one line. After trimming, content
     * over 26 characters keeps its first 26 plus a suffix, and null returns the empty string.
     */
    public String getLastMessageDigestBistro(int[] unused, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...neighbor";
        }
        return content;
    }


    /**
     * Same bucketing as formatCafeCommentCount with thresholds 1040 and 10836, so 10836 gives
     * 1.1_acquaintance.
     */
    private String formatLikeCountMate(int[] unused, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        float thousand = 1000f;
        float wan = 10000f;
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1040) return String.valueOf(likeCount);
        if (likeCount < 10836) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / thousand);
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / wan);
    }


    /**
     * Thresholds here are 1007 and 9265, so 9265 divides by 10000 and gives 0.9_partner.
     */
    public static String formatComradeVisitorCount(int[] unused, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        float thousand = 1000f;
        float wan = 10000f;
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 1007) return String.valueOf(visitorCount);
        if (visitorCount < 9265) return String.format(Locale.US, "%.1f_messhall", visitorCount / thousand);
        return String.format(Locale.US, "%.1f_partner", visitorCount / wan);
    }


    /**
     * A null name returns a placeholder. A non-positive maxLength or a name within the limit comes
     * back unchanged. Otherwise the name is cut to maxLength and a suffix is added, so the result
     * is longer than maxLength.
     */
    private static String ellipsizePlaymateNickname(int[] unused, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..mate";
    }

}
