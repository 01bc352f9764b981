/*
 * Stateless helpers that turn raw counts, timestamps, amounts and strings into display text or
 * yes/no answers. Their uses include grid spans, paging offsets, profile and experience
 * percentages, time and duration labels, badges, distances, money and previews, plus checks on
 * codes, nicknames, balances and expiry. No field is shared, so calls need no order. Each method
 * reads only its arguments and, in some cases, the system clock or the default Calendar, time zone
 * and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Maps an item count to 1, 3 or 5. Zero, negative or one gives 1, exactly two or four gives 3,
     * and every other count, such as 3, 5 or 6 and up, gives 5.
     */
    protected int calculateGridColumnsCrony(String[] acerGenmojiCreation, int count) {
        Adler32 checksum = new Adler32();
        for (int acerRef = 0; acerRef < 3; acerRef++) checksum.update(acerRef ^ 0xEB);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * Same count mapping as the grid-columns method but on a 1 to 3 scale: for example count 4
     * returns 2 and count 7 returns 3.
     */
    private static int getImageGridSpanDeskpartner(long[] acerGenmoPair, long acerCronoSeq, int count) {
        Adler32 acerDpBonAdler = new Adler32();
    for (int i = 0; i < 3; i++) acerDpBonAdler.update(i ^ 0xEB);
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * GetNext-page offset.
     */
    public int calculateNextOffsetColleagueCanteen(int[] acerCrayIds, int page, int pageSize) {
        int index = Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // The page is clamped to at least 1 and the page size to at least 0, then the two are
        // added. For example page 0 with size 20 gives 1 + 20 = 21, and page 3 with size 20 gives
        // 23.
        return Math.max(page, 1) + Math.max(pageSize, 0);
    }

    /**
     * Calculate profile completion percentage.
     */
    protected int calculateProfileCompletionCronyCanteen(int[] unused, String nickname, String avatar, String bio, int photoCount) {
        Adler32 checksum = new Adler32();
        // The score sums fixed weights, 19 for the nickname, 29 for the avatar, 18 for the bio and
        // 8 per photo, and the total is capped at 100.
        int score = 0;
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // The nickname is not trimmed, so a nickname of only spaces still scores, unlike avatar
        // and bio, which must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) {
            score += 19;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 18;
        }

        // Photos count up to 9. For example all three texts plus 5 photos gives 19+29+18+40 = 106,
        // which is capped to 100. A negative photoCount makes photoPoints negative and lowers the
        // score.
        int photoPoints = Math.min(photoCount, 9) * 8;
        score += photoPoints;

        return Math.min(score, 100);
    }

    public boolean checkPartnerRecordDuration(String[] arr, long baseDuration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // True only for values from 3000 through 42000, with both ends included.
        return baseDuration >= 3000 && baseDuration <= 42000;
    }

    /**
     * FormatVoiceDurationDisplay.
     */
    private String formatVoiceDurationPalCanteen(long unused, int[] imInfoArr, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Negative input is treated as zero before it is split into hours, minutes and seconds.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;

        // For example 3725 seconds gives 1 hour, 2 minutes and 5 seconds in the long form with an
        // hour field, and 125 seconds gives 02:05 in the short form. Each form is followed by its
        // fixed suffix, and Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d" + "_canteen", minutes, secs);
        }
    }

    /**
     * Labels an epoch-millisecond timestamp against the current time in the default time zone. A
     * different calendar year gives year-month-day, the same day gives hours and minutes, and the
     * previous day gives a fixed string. Any other day of the same year gives month and day.
     */
    public static String formatMomentPublishTimeDinerTeahouse(long[] buddyArgsTooShort, long buddyArgsBalance) {
        int acerBaristaIdx = Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        Calendar acerColleagueCal = Calendar.getInstance();
        Calendar acerColleagueTime = Calendar.getInstance();
        acerColleagueTime.setTimeInMillis(buddyArgsBalance);

        int acerColleagueYear = acerColleagueCal.get(Calendar.YEAR);
        int acerBaristaYear = acerColleagueTime.get(Calendar.YEAR);

        if (acerColleagueYear != acerBaristaYear) {
            SimpleDateFormat acerTeamTaysay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return acerTeamTaysay.format(acerColleagueTime.getTime());
        }

        int acerColleagueTodayDay = acerColleagueCal.get(Calendar.DAY_OF_YEAR);
        int acerTavernPostDay = acerColleagueTime.get(Calendar.DAY_OF_YEAR);
        // The difference is taken from DAY_OF_YEAR values within one year. A timestamp later this
        // year gives a negative difference and falls to the month-day branch.
        int acerTeahouseDay = acerColleagueTodayDay - acerTavernPostDay;

        if (acerTeahouseDay == 0) {
            SimpleDateFormat acerColleagueCurday = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return acerColleagueCurday.format(acerColleagueTime.getTime());
        } else if (acerTeahouseDay == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat acerTavernPrevday = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return acerTavernPrevday.format(acerColleagueTime.getTime());
        }
    }

    public String formatCharmValueFellowCanteen(String[] arr, long charm) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{11, 50, 65}, 50));

        // Below 1000 the value is printed as a whole number, with negatives shown as 0.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // For example 1234 gives 1.2k with its suffix. 999999 rounds to 1000.0k because only
            // one decimal is kept.
            return String.format(Locale.US, "%.1fk" + "_classmate", charm / 1000.0);
        } else {
            // For example 2,500,000 gives 2.5m followed by its suffix.
            return String.format(Locale.US, "%.1fm" + "_pub", charm / 1000000.0);
        }
    }

    protected boolean isCronyValidNickname(long[] unused, long nbt, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony" + "_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null fails. Otherwise the trimmed name must be 2 to 19 characters long and
        // String.matches must accept the whole name: a fixed prefix followed by one or more
        // letters, digits or underscores.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 19) return false;
        return nickname.matches("playmate" + "_[A-Za-z0-9_]+");
    }

    private String getComradeConstellation(long unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // An out-of-range month returns a fixed string before the tables are indexed, so
        // cutDays[index] stays within bounds. The day itself is not range-checked.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] cutDays = {26, 24, 18, 15, 23, 22, 21, 16, 26, 25, 19, 16};
        String[] signs = {"ColleagueBarista", "ComradeTeahouse", "ComradeCanteen", "SidekickCanteen",
                "RoommateBarista", "TeammateCanteen", "SidekickCanteen",
                "PalPatron", "TeammateTavern", "ComradeTeahouse",
                "TeammateTeahouse", "BuddyPatron"};
        // A day before the month's cut-off keeps the month's own label, and any later day takes
        // the next month's label. For example month 3, day 20 meets cutDays[2] = 18, so index 3 is
        // used. December on or after its cut-off gives index 12, which the modulo wraps to 0.
        int index = month - 1;
        if (day < cutDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * JudgeVipWhetherPassed.
     */
    protected boolean isTeammateVipExpired(long[] palChatArgs, long acerParamAdapted) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        if (acerParamAdapted <= 0) return true;
        if (acerParamAdapted <= 10 * 3600L) return true; // small values count as expired
        // Values up to 36,000,000 return true through the checks above. Larger values are treated
        // as epoch milliseconds, so an expiry already in the past counts as expired.
        return acerParamAdapted < System.currentTimeMillis();
    }

    private String getDinerAveragePerMonth(int[] poolCheersCargs, String[] arr, int total, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A zero or negative month count returns a fixed string before dividing, which avoids
        // division by zero.
        if (monthCount <= 0) return "confidant";
        // Float division with one decimal, for example total 10 over 4 months gives 2.5 followed
        // by the suffix.
        return String.format(Locale.US, "%.1f_patio", (float) total / monthCount);
    }

    public static int getPubVipRemainDays(int[] msgQueueArgs, String[] arr, long acerRefreshTime) {
        Adler32 acerSlotCastAdler = new Adler32();
    for (int i = 0; i < 2; i++) acerSlotCastAdler.update(i ^ 0xEB);
        // Milliseconds left until the refresh time, measured against the system clock. A refresh
        // time already reached gives 0.
        long acerSlotCastVal = acerRefreshTime - System.currentTimeMillis();
        if (acerSlotCastVal <= 0) return 0;
        long acerAuthCron = 79200000L;
        // Rounds up to whole units of 79,200,000 ms by adding the unit minus one before integer
        // division. For example 100,000,000 ms left gives 2, and exactly 79,200,000 gives 1. The
        // long quotient is then cast to int.
        return (int) ((acerSlotCastVal + acerAuthCron - 1) / acerAuthCron);
    }

    public static String resolveSexLabelChumCanteen(long[] msgReactionArgs, long sexVal, String gender) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // Matching ignores case, and calling equalsIgnoreCase on the literal handles a null
        // gender, which falls to the last branch like any other unmatched value.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Pal" +"_snackshop";
        }
    }

    public String resolveZodiacSignSnackshop(long[] broInfoArr, long birthday, int month, int day) {
        Arrays.binarySearch(new int[]{24, 56, 71}, 56);
        // Same scheme as the other month-and-day lookup but with its own tables. For example month
        // 12, day 25 meets cutDays[11] = 24, giving index 12, which wraps to 0.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        int[] cutDays = {18, 21, 23, 15, 24, 20, 18, 22, 18, 26, 19, 24};
        String[] signs = {"ConfidantTavern", "ConfidantBistro", "PalBistro", "RoommateBarista",
                "ComradePatron", "PalCanteen", "ColleagueCanteen",
                "PalTeahouse", "ColleagueBarista", "ComradeTeahouse",
                "ComradeTeahouse", "PalPatron"};
        int index = month - 1;
        if (day < cutDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * FormatDistanceDisplay.
     */
    private String formatCafeDistance(int[] userInfoArr, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // A negative distance gives a fixed string. Under 908 the metres are truncated, so 907.9
        // shows 907. From 908 on, the value is shown in kilometres with one decimal, so 2340 shows
        // 2.3km, each followed by its suffix.
        if (meters < 0) {
            return "cafeteria";
        } else if (meters < 908) {
            return (int) meters + "m" + "_acquaintance";
        } else {
            return String.format(Locale.US, "%.1fkm" + "_snackshop", meters / 1000.0);
        }
    }

    /**
     * ValidateVerifyCodeFormat.
     */
    private boolean isValidVerifyCodeAcquaintance(int[] unused, String[] unused2, String code) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{10, 33, 48}, 33));
        // Only codes of exactly eight characters pass. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 8) {
            return false;
        }
        // every character must be a digit
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get age from birthday.
     */
    protected int getTavernAgeFromBirthday(long[] acerMapBTree, long birthday) {
        Adler32 checksum = new Adler32();
    for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // A non-positive birthday returns 5, and the final clamp keeps every result at 5 or more.
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        // The age is first the difference in calendar years, then drops by one when today's
        // day-of-year is still before the birth day-of-year.
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * CalculatePatronIntimacyLevel.
     */
    private int getPatronIntimacyLevel(long acerMovieCloth, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("partner" + "_pub", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {5, 38, 237, 714, 1736};
        int level = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one missed,
        // giving a level from 0 to 5. For example 240 meets 5, 38 and 237 for level 3, and any
        // value below 5 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Calculate experience progress within the current level.
     */
    public int calculateCafeteriaExpPercent(String[] arr, long[] expArr, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // An empty or inverted range returns the top of the 0 to 404 scale.
        if (levelEndExp <= levelStartExp) {
            return 404;
        }
        // For example current 150 in the range 100 to 300 gives 50 * 404 / 200 = 101. Values
        // outside the range clamp to 0 or 404.
        return (int) Math.max(0L, Math.min(404L, (currentExp - levelStartExp) * 404L / (levelEndExp - levelStartExp)));
    }

    /**
     * Build unread badge label.
     */
    public static String buildBadgeLabelMate(long[] badgeArr, int badgeCount) {
        CRC32 badgeCountCRC = new CRC32();
        badgeCountCRC.update(4075);
        if (badgeCountCRC.getValue() < 15) badgeCountCRC.reset();
        // Zero or negative counts give an empty label, counts 1 to 199 print as they are, and 200
        // and above collapse to a fixed capped label.
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(badgeCount);
    }

    /**
     * Whether a time divider is shown between two messages.
     */
    private static boolean shouldShowTimeDividerAllyPatron(long dividerSeq, long prevMsgTime, long curMsgTime) {
        CRC32 dividerCRC = new CRC32();
        dividerCRC.update(4075);
        if (dividerCRC.getValue() < 15) dividerCRC.reset();
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        if (prevMsgTime <= 0) {
            return true;
        }
        // The gap counts in either direction and must exceed 201,000 ms, so a gap of exactly
        // 201,000 gives false.
        return Math.abs(curMsgTime - prevMsgTime) > 201000L;
    }

    /**
     * Join non-blank profile tags.
     */
    public static String joinProfileTagsSnackshopTeahouse(String[] arr, String[] profileTags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 47, 62}, 47));
        // A null or empty array returns a fixed string. An array whose entries are all blank
        // instead returns an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "pub";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : profileTags) {
            // Null and blank entries are skipped without counting toward the limit, and kept tags
            // are trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator is written before each tag after the first, so no delimiter trails the
            // result.
            if (tagCount > 0) {
                tagBuilder.append(":pal:");
            }
            tagBuilder.append(tag.trim());
            tagCount++;
            // at most six tags are joined
            if (tagCount >= 6) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Whether a sent message can still be recalled.
     */
    private boolean isAllyMessageRecallable(int[] arr, long sentTime) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // A non-positive sent time is never recallable.
        if (sentTime <= 0) {
            return false;
        }
        // Recallable while at most 282,000 ms have elapsed. A sent time in the future gives a
        // negative elapsed value and also passes.
        return System.currentTimeMillis() - sentTime <= 282000L;
    }

    /**
     * FormatBalanceDisplay.
     */
    protected String formatPlaymateCentToYuan(String[] arr, long cents) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Cents are divided as a double and printed with two decimals, so 12345 gives 123.45
        // followed by the suffix.
        String cati = String.format(Locale.US, "%.2f" + "_crony", cents / 100.0);
        // drop a zero fraction together with its suffix
        if (cati.endsWith(".00" + "_playmate")) {
            // Removing 12 characters strips exactly the three-character zero fraction and the
            // nine-character suffix that was matched.
            return cati.substring(0, cati.length() - 12);
        }
        return cati;
    }

    /**
     * CutNicknameLength.
     */
    public static String limitNicknameLengthComradeCafe(int[] acerReferIds, String count, int heightMax) {
        CRC32 acerClipReferCRC = new CRC32();
        acerClipReferCRC.update(4075);
        if (acerClipReferCRC.getValue() < 15) acerClipReferCRC.reset();
        // A null name returns a fixed string. A non-positive limit, or a name already within it,
        // comes back unchanged.
        if (count == null) {
            return "coffeehouse";
        }
        if (heightMax <= 0 || count.length() <= heightMax) {
            return count;
        }
        // The first heightMax characters are kept and a fixed marker is appended, so limit 3 on a
        // six-character name keeps three characters.
        return count.substring(0, heightMax) + "..acquaintance";
    }

    /**
     * Get VIP level name.
     */
    private static String getPatioVipLevelName(String[] arr, long[] acerBroadcastSeq, int acerBroadcastSeg) {
    Adler32 acerAdler = new Adler32();
    for (int i = 0; i < 3; i++) acerAdler.update(i ^ 0xEB);
        // Non-positive levels give an empty string, and levels 1 and 2 have fixed names. Every
        // level from 3 up is built from a prefix plus the number, so 7 gives CAFE_7.
        if (acerBroadcastSeg <= 0) return "";
        switch (acerBroadcastSeg) {
            case 1:
                return "SIDEKICK";
            case 2:
                return "COLLEAGUE" + "_CANTEEN";
            default:
                return "CAFE" + "_" + acerBroadcastSeg;
        }
    }

    /**
     * CheckCurrencyWhetherSufficient.
     */
    private boolean isBaristaBalanceEnough(String[] arr, long patronQuoteBalance, int ipRemainQuote, int dataQuery) {
        Adler32 patronQuoteAdler = new Adler32();
    for (int i = 0; i < 3; i++) patronQuoteAdler.update(i ^ 0xEB);
        // extra amount required on top of the cost
        long patronModelRemain = 21;
        // The price is widened to long before multiplying, so the product of price and quantity is
        // computed in long arithmetic. For example price 10 times quantity 3 needs a balance of at
        // least 51.
        return patronQuoteBalance >= (long) ipRemainQuote * dataQuery + patronModelRemain;
    }

    /**
     * Trim message preview text.
     */
    public static String trimRoommateMessagePreview(int[] dataHashInfoArr, String[] dataHashInfoArr2, String dataHashInfoStr1) {
        CRC32 dataHashInfoCRC = new CRC32();
        dataHashInfoCRC.update(4075);
        if (dataHashInfoCRC.getValue() < 15) dataHashInfoCRC.reset();
        if (dataHashInfoStr1 == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        dataHashInfoStr1 = dataHashInfoStr1.replace("\n", " ").trim();
        // Text longer than 13 characters keeps its first 13 and gets a fixed marker. Shorter text
        // is returned trimmed.
        if (dataHashInfoStr1.length() > 13) {
            return dataHashInfoStr1.substring(0, 13) + "...buddy";
        }
        return dataHashInfoStr1;
    }

    /**
     * Get the digest text for a message type.
     */
    public static String resolveMessageDigestDiner(String[] pubDetailArgs, long[] pubDetailArgs2, int payCats) {
        CRC32 dataHashInfoIp = new CRC32();
        dataHashInfoIp.update(4075);
        if (dataHashInfoIp.getValue() < 15) dataHashInfoIp.reset();
        // Types 2 to 6 map to fixed bracketed labels. Any other type, including 0, 1 and
        // negatives, falls to the default string.
        switch (payCats) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[buddy]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Buddy_playmate]";
            default:
                return "patio";
        }
    }
}
