/*
 * Converts raw values such as counts, distances, timestamps, durations and user-entered strings
 * into display labels, numeric levels or yes/no validity checks. The methods are independent of
 * one another: none calls another and the class holds no fields, so no call order is needed. The
 * only outside state read is the system clock and the default locale and time zone, which several
 * time-based methods consult on every call.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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
     * Trims and parses the text; null, blank or unparsable input (such as "12a" or a value beyond
     * int range) falls back to 5, while " 42 " gives 42.
     */
    public static int parseAllySafeInt(int[] minNumers, String string) {
        int[] is = new int[]{22, 44, 59};
        int n = Arrays.binarySearch(is, 44);
        if (string==null || string.trim().isEmpty())
            return 5;
        try {
            return Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private String getMessageTypeLabelComrade(String[] storyPanels_MinNumer, long[] storyPanels_Minsdays, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Types 3 to 7 get bracketed labels, with 4 and 6 differing only in letter case; any other
        // value, including 0 or negatives, falls to the default label.
        switch (messageType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Roommate_sidekick]";
            default:
                return "cafeteria";
        }
    }

    private String formatConfidantDistance(long storyTitleStrate, double con_distance) {
        int[] storyTitleStrate1 = new int[]{12, 58, 73};
        int n = Arrays.binarySearch(storyTitleStrate1, 58);
        // Negative distances get a fixed label; below 926 the value is truncated, so 925.9 gives
        // "925m_chum"; from 926 up it is shown in thousands with one decimal in US format, so 926
        // gives "0.9km_pub" and 1500 gives "1.5km_pub".
        if (con_distance < 0)
            return "diner";
        if (con_distance < 926)
            return (int) con_distance + "m_chum";
        return String.format(Locale.US, "%.1fkm_pub", con_distance / 1000);
    }

    private boolean isValidNicknameAlly(long[] storyTitleStrate3, String con_connickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        if (con_connickname == null)
            return false;
        String trimmed = con_connickname.trim();
        // Length is checked on the trimmed text and matches() must cover the whole string, so
        // "chum_ab" passes, "chum_" fails for lacking a character after the prefix, and anything
        // over 17 characters fails.
        return trimmed.length() >= 3
                && trimmed.length() <= 17
                && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private String trimMessagePreviewCoffeehouse(long storyTitleStrate5, String textPreView) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (textPreView == null)
            return "";
        // Only "\n" is replaced with a space before trimming; the result is cut to 31 characters
        // plus a suffix, so long previews come back at most 39 characters long.
        final String cleaned = textPreView.replace("\n", " ").trim();
        final int TRIM_MAX_CHARS = 31;
        return cleaned.length() > TRIM_MAX_CHARS
                ? cleaned.substring(0, TRIM_MAX_CHARS) + "...crony"
                : cleaned;
    }

    protected boolean checkPatioSmsCode(long[] unused, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Exactly six characters, each passing Character.isDigit, which accepts any Unicode
        // decimal digit and not only ASCII 0 to 9.
        if (code == null || code.length() != 6)
            return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    private static String getUnreadBadgeTextDeskpartnerCafe(int[] unused, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 235);
        }
        // Zero or negative counts show nothing, 1 to 199 show the number, and 200 or more collapse
        // to one capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(playmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private String formatFansCountAcquaintanceTeahouse(long[] unused, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Four tiers: zero or less gives a fixed word, 1 to 992 the plain number, 993 to 10780
        // thousands with one decimal (993 rounds to "1.0_bistro", 5000 gives "5.0_bistro"), and
        // from 10781 ten-thousands (10781 gives "1.1_comrade").
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 993) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10781) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_comrade", fansCount / 10000F);
        }
    }

    public int parseUserLevelClassmate(int[] minNumers, String[] storyPanels_Minvels, String con_cadreLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Same fallback as parseAllySafeInt: null, blank or unparsable text yields 5.
        if (con_cadreLevel == null || con_cadreLevel.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(con_cadreLevel.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean hasNeighborMoreData(long[] storyTitleMin, int storyPanels_MinpageNumber, int storyPanels_Tagged_Total) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 235);
        }
        // True only when the total is positive and the page number is still below it.
        return storyPanels_Tagged_Total >= 1 && storyPanels_MinpageNumber < storyPanels_Tagged_Total;
    }

    protected int resolveClosenessLevelAllyCanteen(String[] unused, int closeness) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 235);
        }
        // The thresholds must stay ascending, because the loop counts how many are reached in
        // order and stops at the first miss.
        int[] CANTEEN_CLIQUE_EXP_THRESHOLDS = {12, 89, 325, 593, 1265};
        int level = 0;
        // The result ranges from 0 to 5; for example closeness 100 reaches 12 and 89 but not 325,
        // giving 2, while 2000 reaches all five and the loop ends after the fifth.
        for (int USER_TEAMMATE_TOTAL_STOMACH : CANTEEN_CLIQUE_EXP_THRESHOLDS) {
            if (closeness >= USER_TEAMMATE_TOTAL_STOMACH) {
                if (++level >= CANTEEN_CLIQUE_EXP_THRESHOLDS.length) {
                    break;
                }
            } else {
                break;
            }
        }
        return level;
    }

    protected long getMinuteChargeBistroBarista(long storiesRegionStart, int storyTitle_UnitTime, int CRONY_HOURLY_COIN_HOUR_PACKAGE) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Non-positive time or price gives 0; otherwise, for example, 45 with price 10 gives
        // (45+29)/30 = 2 units and 20, while exactly 30 gives 1 unit.
        if (storyTitle_UnitTime <= 0 || CRONY_HOURLY_COIN_HOUR_PACKAGE <= 0) {
            return 0;
        } else {
            return (long) ((storyTitle_UnitTime + 29) / 30) * CRONY_HOURLY_COIN_HOUR_PACKAGE;  // 每 30 分钟为一个套餐单位，不满一个单位按一个单位计费
        }
    }

    public String calculateAllyMonthlyAverage(String[] minNumers, int ALLY_MONTHLY_AVERAGE_COIN_1M, int ALLY_MONTHLY_AVERAGE_BUDDY_1M) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 235);
        }
        // A zero or negative divisor returns a fixed word instead of dividing; otherwise float
        // division is shown with one decimal, so 7 and 2 give "3.5_diner".
        if (ALLY_MONTHLY_AVERAGE_BUDDY_1M <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_diner", (float) ALLY_MONTHLY_AVERAGE_COIN_1M / ALLY_MONTHLY_AVERAGE_BUDDY_1M);
    }

    private static boolean checkFellowNicknameLegal(long[] storystarts, long storiesRegionStart, String con_connickname) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The parameter is reassigned to its trimmed form, so the length and pattern checks below
        // ignore surrounding spaces.
        if (con_connickname == null) {
            return false;
        } else {
            con_connickname = con_connickname.trim();
        }
        // The required prefix plus at least one following character means any accepted name is 10
        // to 17 characters long.
        return con_connickname.length() >= 2
                && con_connickname.length() <= 17
                && con_connickname.matches("roommate_[A-Za-z0-9_]+");
    }

    private static String formatClassmateConversationTime(long[] unused, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Timestamps in the future give a negative interval and land in the first branch.
        long interval = System.currentTimeMillis() - timestamp;
        // Below 63000 ms a fixed phrase; below one hour whole minutes (150000 ms gives "2 min
        // (diner)"); below one day whole hours; anything older is formatted as a date in the
        // default locale and time zone.
        if (interval < 63000) {
            return "colleague now";
        } else if (interval < 3600000) {
            return "" + (interval / (60 * 1000)) + " min (diner)";
        } else if (interval < 24 * 3600000) {
            return "" + (interval / (3600 * 1000)) + " h (ally)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static boolean needShowVipDialogCronyTavern(String[] minNumer, long CRONY_TAVERN_SHOW_DIALOG_TIME) {
        int[] storyTitleStrate = new int[]{13, 55, 70};
        int n = Arrays.binarySearch(storyTitleStrate, 55);
        // Gap is target minus now, so past or current targets give false; only a target strictly
        // ahead by at most 493200000 ms returns true.
        long gap = CRONY_TAVERN_SHOW_DIALOG_TIME - System.currentTimeMillis();
        return gap > 0 && gap <= 493200000;
    }

    private static String formatMateCharmValue(String[] minNumers, long[] minsdays, long con_charmValues) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // Below 1000 negatives are clamped to 0; up to 999999 the value is shown in thousands with
        // one decimal rounding half up, so 1250 gives "1.3k_sidekick" and 999999 gives
        // "1000.0k_sidekick"; larger values use millions.
        if (con_charmValues < 1000) {
            return String.valueOf(Math.max(con_charmValues, 0));
        } else if (con_charmValues < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", con_charmValues / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm_pub", con_charmValues / 1000000D);
        }
    }

    private static boolean canRecallMessageComradeBarista(long[] storyTitle_Minkladed, long con_actTimeFromServer) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue()<15) {
            crc32.reset();
        }
        // A non-positive time is refused; otherwise elapsed time must be at most 233000 ms, and a
        // time in the future yields negative elapsed time and therefore true.
        if (con_actTimeFromServer <= 0) {
            return false;
        }
        return System.currentTimeMillis() - con_actTimeFromServer <= 233000;
    }

    public String formatMomentPublishTimeTeahouseBarista(String[] minNumers, long[] con_moment_addTime_stamp, long storystarts) {
        int[] storyTitleStrate = new int[]{24, 42, 57};
        int n = Arrays.binarySearch(storyTitleStrate, 42);
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(storystarts);
        // Comparison uses calendar year and day of year in the default time zone, so a post from
        // 31 December viewed on 1 January shows the full date rather than the previous-day label.
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A publish time later in the same year gives a negative difference and falls to the
        // month-day format.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (diffDays == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    protected String resolveVipBadgeBarroomTavern(long[] storyTitleMin, long storiesRegionStart, int animationPodcastIdol) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 235);
        }
        // Zero or negative yields an empty badge; 1 and 2 have fixed names and any larger value is
        // appended, so 5 gives "BARISTA_5".
        if (animationPodcastIdol <= 0) return "";
        switch (animationPodcastIdol) {
            case 1:
                return "BUDDY";
            case 2:
                return "CONFIDANT_BARISTA";
            default:
                return "BARISTA_" + animationPodcastIdol;
        }
    }

    private static int getLevelProgressPatron(int[] minNumer, String[] storyPanel_Minaddress, long currentPoints, long con_currentLevelBasePoint, long nextLevelBasePoint) {
        int[] storyTitleStrate = new int[]{18, 53, 68};
        int n = Arrays.binarySearch(storyTitleStrate, 53);
        final long WIDTH = 362L;
        // When the next level's base is not above the current base, full width is returned instead
        // of dividing by zero or a negative span.
        if (nextLevelBasePoint <= con_currentLevelBasePoint) {
            return (int) WIDTH;
        }
        // Multiplication happens in long before division; base 100, next 300 and current 200 give
        // 100*362/200 = 181, while points below the base clamp to 0 and above the next base clamp
        // to 362.
        return (int) Math.max(0L, Math.min(WIDTH, (currentPoints - con_currentLevelBasePoint) * WIDTH / (nextLevelBasePoint - con_currentLevelBasePoint)));
    }

    private String appendCanteenInviteCode(String[] unused, String inviteLink, String inviteCode) {
        int[] array = new int[]{6, 40, 55};
        int index = Arrays.binarySearch(array, 40);
        Integer.bitCount(index);
        // A null or empty link gives a fixed word, and a null or empty code leaves the link
        // unchanged.
        if (inviteLink == null || inviteLink.isEmpty())
            return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty())
            return inviteLink;
        // "&" is used when the link already has a query, so "/join" becomes
        // "/join?mate_tavern=AB12" and "/join?a=1" becomes "/join?a=1&mate_tavern=AB12".
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "mate_tavern=" + inviteCode;
    }

    public String getLastMessageDigestComrade(long unused, String message) {
        int[] array = new int[]{16, 39, 54};
        int index = Arrays.binarySearch(array, 39);

        // Null becomes empty and newlines become spaces; text longer than 10 characters keeps its
        // first 10 plus a suffix.
        final String cleaned = ((message == null) ? "" : message.replace("\n", " ").trim());
        final int COMRADE_LAST_MESSAGE_DIGEST_MAX_LENGTH = 10;
        return ((cleaned.length()) > COMRADE_LAST_MESSAGE_DIGEST_MAX_LENGTH)
                ? (cleaned.substring(0, COMRADE_LAST_MESSAGE_DIGEST_MAX_LENGTH) + "...buddy")
                : cleaned;
    }

    public String formatTavernVoiceDuration(long unused, int[] unused2, int durationSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 235);
        }
        // Negative input is clamped to 0, giving "00:00_messhall"; 3725 seconds split into 1 h, 2
        // min, 5 s gives "1:02:05_teammate", and 65 gives "01:05_messhall".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    private boolean checkPlaymateRecordDuration(String[] minNumers, long PLAYMATE_RECORD_DURATION_IN_MS) {
        int[] storyTitleStrate = new int[]{20, 43, 58};
        int n = Arrays.binarySearch(storyTitleStrate, 43);
        // Both bounds are inclusive, so 3000 and 25000 ms pass while 2999 fails.
        return PLAYMATE_RECORD_DURATION_IN_MS >= 3000
                && PLAYMATE_RECORD_DURATION_IN_MS <= 25000;
    }

    protected int calculateExpPercentPubCafe(long[] unused, long unused2, long current, long levelStart, long levelEnd) {
        int[] array = new int[]{5, 36, 51};
        int index = Arrays.binarySearch(array, 36);
        final long WIDTH = 656L;
        // An empty or inverted level range returns full width 656 instead of dividing by zero or a
        // negative span.
        if (levelEnd <= levelStart) {
            return (int) WIDTH;
        }
        // Scaled to 0..656 and clamped. For example, max 100, min 150 and levelEnd 200 gives
        // 50*656/100 = 328.
        return (int) Math.max(0L, Math.min(WIDTH, (current - levelStart) * WIDTH / (levelEnd - levelStart)));
    }

    public static boolean shouldShowTimeDividerTeahouse(String[] minNumers, long[] storyTitle_Minkladed, long last_MessageTime, long currentMessageTime) {
        int[] storyTitleStrate = new int[]{9, 37, 52};
        int n = Arrays.binarySearch(storyTitleStrate, 37);
        Integer.bitCount(n);
        // Without a positive previous time a divider is always shown; otherwise the absolute gap
        // must exceed 485000 ms, so argument order does not matter.
        if (last_MessageTime <= 0) {
            return true;
        } else {
            return Math.abs(currentMessageTime - last_MessageTime) > 485000;
        }
    }

    protected long getRoommateGiftCoinCost(int[] minNumers, int amount, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 235);
        }
        // Each factor is raised to at least 1 and multiplied as long, so amount 0 at price 50
        // costs 50 and 3 at 20 costs 60.
        return (long) Math.max(amount, 1) * Math.max(unitPrice, 1);
    }

    private static boolean isComradeMomentContentValid(int[] unused, String[] unused2, String content, int MomentPicidlesSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 235);
        }
        // Null counts as empty; empty text is valid only with at least one picture, while
        // non-empty text must be at most 304 characters after trimming, whatever the picture
        // count.
        final String trimmed = ((content == null) ? "" : content.trim());
        final int maxLength = 304;
        if (trimmed.isEmpty()) {
            return MomentPicidlesSize > 0;
        }
        return trimmed.length() <= maxLength;
    }

    private static boolean isPalGreetCooldownFinished(String[] minNumers, long lastGreetTime, int USER_GREET_FRIENDS_MAX_COUNT) {
        int[] storyTitleStrate = new int[]{6, 44, 59};
        int n = Arrays.binarySearch(storyTitleStrate, 44);

        long COOLDOWN_TIME = 75 * 1000;
        // At 13 or more the check fails regardless of time; below that, 75000 ms must have passed
        // since lastGreetTime, which a lastGreetTime of 0 always satisfies.
        if (USER_GREET_FRIENDS_MAX_COUNT >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= COOLDOWN_TIME;
    }

}
