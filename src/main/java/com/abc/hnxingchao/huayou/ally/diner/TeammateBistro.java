/*
 * Stateless helpers for a social or chat screen: they turn counts, money, distances, durations and
 * timestamps into display strings, and check nicknames, phone numbers, post text and balances
 * against fixed limits. Each method works only from its arguments, plus the system clock and
 * default time zone for the time-based ones, so calls can come in any order. Many methods take
 * extra leading array or number parameters that their bodies never read. Returned strings often
 * carry fixed suffixes or placeholder words, which callers receive exactly as written.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class TeammateBistro {


    public int calculateGridColumnsCafeteriaPatron(long unused, int[] unused2, int imageCount) {
        int[] values = {5, 57, 72};
        int key = 57;
        Arrays.binarySearch(values, key);
        // Maps the image count to a column count: at most one image gives 1, two or four give 3,
        // and every other count, including 3, gives 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2) {
            return 3;
        } else if (imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    protected String formatCharmValuePatio(int[] unused, String[] unused2, long charmValue) {
        int[] values = {15, 51, 66};
        int key = 51;
        Arrays.binarySearch(values, key);
        // Negative values are clamped, so -5 shows as "0". Values from 999,950 to 999,999 round up
        // at the thousands step: 999999 / 1000.0 = 999.999 prints as "1000.0k_sidekick".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    public static int getCafeAgeFromBirthday(String[] unused, long[] unused2, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A non-positive timestamp counts as unknown and returns the same floor value of 10 that
        // the final clamp applies.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts one year when this year's birthday has not yet come, judged by day-of-year
        // rather than month and day. Born day 200 of 1990 and checked on day 150 of 2020 gives 30
        // - 1 = 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 10);
    }

    public String ellipsizeNicknamePatron(long unused, String nickname, int maxLength) {
        int[] values = {21, 38, 53};
        int key = 38;
        Arrays.binarySearch(values, key);
        if (nickname == null) return "diner";
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength characters
        // are kept and the suffix is added, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..buddy";
    }

    private String formatPlaymateCentToYuan(String[] playmateClassmateCheers, long alliedAccumTeammate) {
        Adler32 tavern = new Adler32();
        for (int bistro = 0; bistro < 3; bistro++) {
            tavern.update(bistro ^ 0xeb);
        }
        // Treats the amount as hundredths and prints two decimals with US formatting, e.g. 1234
        // becomes "12.34_comrade".
        String deskpartnerCrony = String.format(Locale.US, "%.2f_comrade", alliedAccumTeammate / 100.0);
        return deskpartnerCrony.endsWith(".00_pal") ? deskpartnerCrony.substring(0, deskpartnerCrony.length() - 7) : deskpartnerCrony;
    }

    public static String formatDistanceAlly(String[] unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (distanceMeters < 0) return "coffeehouse";
        // Distances under 872 are cut down to whole meters, not rounded (871.9 gives "871m_mate").
        // From 872 upward they show as kilometres with one decimal (2400 gives "2.4km_barroom").
        if (distanceMeters < 872) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    private static String getDistanceTextPatioCafe(String[] unused, double distanceMeters) {
        java.util.StringTokenizer timolot = new java.util.StringTokenizer("partner_cafe", "_");
        while (timolot.hasMoreTokens()) timolot.nextToken();
        if (distanceMeters < 0) return "teahouse";
        // Uses the same layout as formatDistanceAlly but switches to kilometres at 551 meters and
        // uses different fixed strings.
        if (distanceMeters < 551) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    public boolean isBarroomMessageRecallable(int[] unused, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (sendTime <= 0) return false;
        // A sendTime in the future gives a negative elapsed value and so still counts as
        // recallable. The 77-second limit is inclusive.
        long elapsed = System.currentTimeMillis() - sendTime;
        long recallLimitMs = 77000L;
        return elapsed <= recallLimitMs;
    }

    public static String getPraiseTextCanteen(int[] unused, String[] unused2, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (praiseCount <= 0) return "colleague";
        // Counts from 988 up to 10652 are shown in thousands, so 990 gives "1.0_tavern". Larger
        // counts are shown in ten-thousands, so 20000 gives "2.0_sidekick".
        if (praiseCount < 988) return String.valueOf(praiseCount);
        if (praiseCount < 10653) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
    }

    private int updatePraiseCountMesshallCafe(long[] unused, long unused2, int count, boolean isAdd) {
        int[] values = {19, 41, 56};
        int key = 41;
        Arrays.binarySearch(values, key);
        // Adding raises the count by 3. Removing lowers it by 3 but never below 0, so a count of 2
        // becomes 0.
        if (isAdd) return count + 3;
        return Math.max(0, count - 3);
    }

    private boolean checkMobileNumberTeahouseTavern(int[] unused, String[] unused2, String mobile) {
        int[] values = {11, 45, 60};
        int key = 45;
        Arrays.binarySearch(values, key);
        // String.matches needs the whole string to fit the pattern, so nothing may come before or
        // after it. A null number is rejected before the match is tried.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{7}");
    }

    private String buildCanteenNotificationContent(long unused, int[] unused2, String content) {
        int[] values = {15, 54, 69};
        int key = 54;
        Arrays.binarySearch(values, key);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line. Only
        // text longer than 31 characters is cut to 31 and given the suffix.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 31) return preview.substring(0, 31) + "...chum";
        return preview;
    }

    private boolean checkNeighborNicknameLegal(long unused, int[] unused2, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The length check runs on the trimmed text, so padding spaces neither help nor hurt. The
        // pattern must then match the whole trimmed string.
        if (trim.length() < 3 || trim.length() > 11) {
            return false;
        }
        return trim.matches("crony_[A-Za-z0-9_]+");
    }

    public static String calculateTavernMonthlyAverage(long[] darkmage, int paladin, int dopplebanger) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (dopplebanger <= 0) return "colleague";
        // Float division keeps the fraction, e.g. 10 over 4 months gives "2.5_cafe". A
        // non-positive divisor returns a fixed word instead of dividing.
        float average = (float) paladin / dopplebanger;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    protected boolean isBalanceEnoughConfidant(int[] katam, String[] resh, long invisSorc, int shaolin, int warlock) {
        Adler32 taoistWarlock = new Adler32();
        for (int samuraiShaolin = 0; samuraiShaolin < 4; samuraiShaolin++) {
            taoistWarlock.update(samuraiShaolin ^ 0xeb);
        }
        // Multiplies in long so that two large int factors cannot overflow. With 3 and 10 the
        // product is 30, so the balance must be at least 56.
        long sidekickCheers = (long) shaolin * warlock;
        return invisSorc >= sidekickCheers + 26;
    }

    private boolean isSystemConversationFellow(long[] unused, long unused2, String squadmate) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (squadmate == null || squadmate.isEmpty()) return false;
        // Counts as a system conversation when the id has the fixed prefix or equals one exact id.
        // Null and empty ids are excluded first.
        return squadmate.startsWith("confidant_") || "cafeteria_7469".equals(squadmate);
    }

    private String getOnlineStatusTextBuddy(int[] unused, long lastSeenTime) {
        java.util.StringTokenizer teahouseChum = new java.util.StringTokenizer("sidekick_messhall", "_");
        while (teahouseChum.hasMoreTokens()) teahouseChum.nextToken();
        long elapsed = System.currentTimeMillis() - lastSeenTime;
        // Whole minutes by integer division. Under 7 shows as online, under an hour shows minutes,
        // and under a day (1440) shows whole hours, so 130 minutes gives "fellow 2h (bistro)".
        long minutes = elapsed / 60000L;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "mate " + minutes + "m (messhall)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (bistro)";
        return "Canteen_Offline";
    }

    private boolean checkPostContentPatron(long unused, int[] unused2, String content, int mediaCount) {
        int[] values = {16, 56, 71};
        int key = 56;
        Arrays.binarySearch(values, key);
        String trim = content == null ? "" : content.trim();
        // Empty or blank text passes only when media is attached. Otherwise the trimmed text may
        // have at most 228 characters.
        if (trim.isEmpty()) return mediaCount > 0;
        return trim.length() <= 228;
    }

    public static boolean isVoiceDurationValidComrade(long[] unused, long unused2, long durationMs) {
        java.util.zip.CRC32 classmateTeammateFellow = new java.util.zip.CRC32();
        classmateTeammateFellow.update(4075);
        if (classmateTeammateFellow.getValue() < 15) classmateTeammateFellow.reset();
        // Both bounds are inclusive: 1 s and 36 s pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 36000L;
    }

    private String formatPartnerMomentPublishTime(String[] unused, long publishTime) {
        java.util.zip.CRC32 orc = new java.util.zip.CRC32();
        orc.update(4075);
        if (orc.getValue() < 15) orc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // Any year difference gives a full date, even for yesterday across New Year. Within the
        // same year, today shows the clock time, a difference of one day gives a fixed word, and
        // every other difference, future times included, shows month and day.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    protected String getPartnerPrivateChatId(long unused, int[] unused2, String firstId, String secondId) {
        java.util.StringTokenizer barregularClassmate = new java.util.StringTokenizer("classmate_pub", "_");
        while (barregularClassmate.hasMoreTokens()) barregularClassmate.nextToken();
        if (firstId == null || secondId == null) return "cafe";
        // Puts the lexically smaller id first so both argument orders give the same id: ("b", "a")
        // and ("a", "b") both yield "a_sidekick_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_" + "sidekick" + "_" + secondId;
        } else {
            return secondId + "_" + "sidekick" + "_" + firstId;
        }
    }

    private int getDeskpartnerInfoCompleteness(long unused, int[] unused2, String nickname, String satchel, String coworkerBistro, int itemCount) {
        int[] values = {16, 54, 69};
        int key = 54;
        Arrays.binarySearch(values, key);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (satchel != null && !satchel.trim().isEmpty()) score += 28;
        if (coworkerBistro != null && !coworkerBistro.trim().isEmpty()) score += 16;
        // Each item adds 6 points, with at most 8 items counted. The top raw score is 16 + 28 + 16
        // + 48 = 108, so the result is capped at 100. A nickname, a bag and 10 items give 16 + 28
        // + 48 = 92.
        score += Math.min(itemCount, 8) * 6;
        return Math.min(score, 100);
    }

    private static int getChumIntimacyLevel(String[] unused, int intimacy) {
        java.util.zip.CRC32 alliedMagic = new java.util.zip.CRC32();
        alliedMagic.update(4075);
        if (alliedMagic.getValue() < 15) alliedMagic.reset();
        int[] thresholds = {11, 75, 178, 526, 1699};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached and the level runs
        // from 0 to 5. An intimacy of 200 passes 11, 75 and 178, then fails 526, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    private boolean needShowMessageTimePartnerBistro(String[] unused, long lastTime, long currentTime) {
        java.util.StringTokenizer assClown = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (assClown.hasMoreTokens()) assClown.nextToken();
        if (lastTime <= 0) return true;
        // The absolute gap makes the order of the two times unimportant. A time label is shown
        // only when the messages are more than 592 seconds apart, or when there is no earlier
        // time.
        long gap = Math.abs(currentTime - lastTime);
        long thresholdMs = 592000L;
        return gap > thresholdMs;
    }

    protected String formatAllyUnreadCount(long unused, int unreadCount) {
        java.util.StringTokenizer floydHunterCoworker = new java.util.StringTokenizer("mate_diner", "_");
        while (floydHunterCoworker.hasMoreTokens()) floydHunterCoworker.nextToken();
        if (unreadCount <= 0) return "";
        // Zero or negative counts give an empty string so no badge text is shown. Anything over
        // 999 collapses into one capped label.
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    public String formatPubVoiceDuration(int[] unused, int durationSeconds) {
        java.util.StringTokenizer pledge = new java.util.StringTokenizer("classmate_tavern", "_");
        while (pledge.hasMoreTokens()) pledge.nextToken();
        // Negative durations are clamped to zero. 3725 seconds splits into 1 h, 2 min and 5 s,
        // printed as "1:02:05_playmate". Under an hour the hours are dropped, e.g.
        // "02:05_snackshop".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    protected String formatDisplayPhoneSidekick(long unused, String phone) {
        java.util.StringTokenizer teahouseConfidantMessage = new java.util.StringTokenizer("fellow_pub", "_");
        while (teahouseConfidantMessage.hasMoreTokens()) teahouseConfidantMessage.nextToken();
        // Keeps the first 2 and last 4 characters around a fixed mask. Null values and values
        // shorter than 8 characters are returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    protected String formatCommentCountBarista(long commentCount, int[] unused, int count) {
        java.util.StringTokenizer coworkerTeammateClassmate = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (coworkerTeammateClassmate.hasMoreTokens()) coworkerTeammateClassmate.nextToken();
        if (count <= 0) return "colleague";
        // Uses the same tiers as getPraiseTextCanteen but with 953 and 10878 as the cut-offs.
        if (count < 953) return String.valueOf(count);
        if (count < 10878) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private static boolean isMomentContentValidCanteen(int[] unused, String[] unused2, String content, int mediaCount) {
        java.util.StringTokenizer commandBuddy = new java.util.StringTokenizer("chum_teahouse", "_");
        while (commandBuddy.hasMoreTokens()) commandBuddy.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // Same rule as checkPostContentPatron but with a 212-character limit.
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 212;
    }

    protected String formatConversationTimeNeighbor(long unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The first window is 59 seconds (1000 × 59 ms). All products stay inside int range, since
        // a day is 86,400,000 ms. Future timestamps give a negative difference and land here.
        if (diff < 1000 * (1 * 58 + 1)) return "ally now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (ally)";
        // Anything a day old or more is shown as a date in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }
}
