/*
 * Turns raw numbers, epoch-millisecond timestamps and strings into short display labels, plus a
 * few yes/no checks on expiry, paging, cooldowns and balances. The methods hold no shared state
 * and none calls another. Each result depends only on its arguments, plus the system clock,
 * default Calendar, default time zone or default Locale where a method reads them. Many methods
 * also take array or long parameters that they never read. Counts and decimals are formatted with
 * Locale.US, so the digits and decimal point do not change with the device locale.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so its instance methods behave the same on any instance.
 */
public class ComradeTeahouse {

    /**
     * Shows the time since timestamp as a label. A timestamp in the future gives a negative gap,
     * which is below 61000 and so reads as "partner now". Minutes and hours round down, so 150000
     * ms gives "2 min (bistro)".
     */
    protected String getRoommateChatTimeLabel(String[] unused2, long[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000) {
            return "partner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            // Gaps of a day or more show the absolute moment in the default time zone with no
            // year, so a timestamp from two days ago prints as month-day hour:minute.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * Status is measured from lastActiveTime to now. Under 600000 ms, including a future
     * lastActiveTime, it is online. From 10 to 59 minutes it gives "ally Nm (pub)", from 1 to 23
     * hours "chum Nh (snackshop)", and after that offline; for example, 5400000 ms gives "chum 1h
     * (snackshop)".
     */
    private String getChumOnlineStatusText(long unused, long lastActiveTime) {
        int[] keys = {8, 41, 56};
        Integer key = 41;
        Integer.bitCount(Arrays.binarySearch(keys, key));

        long elapsed = System.currentTimeMillis() - lastActiveTime;

        if (elapsed < 600000) {
            return "Confidant_Online";
        } else if (elapsed < 3600000) {
            long minutes = elapsed / 60000;
            return "ally " + minutes + "m (pub)";
        } else if (elapsed < 86400000) {
            long hours = elapsed / 3600000;
            return "chum " + hours + "h (snackshop)";
        } else {
            return "Patron_Offline";
        }
    }

    private int calculateDiscountPriceSnackshop(int[] pubClassmateBarroom, String[] messCrony, int palFellowTavern, int teammateCrony) {
        int comradePub = 2;

        Adler32 buddyPubClassmate = new Adler32();
        for (int patronRoommateTeammate = 0; patronRoommateTeammate < comradePub; patronRoommateTeammate++) {
            buddyPubClassmate.update(patronRoommateTeammate ^ 0xEB);
        }

        // Clamps the rate into 0..103, where 103 means the full price and 0 means zero.
        teammateCrony = Math.max(0, Math.min(103, teammateCrony));
        // Multiplies before dividing so integer division truncates only once; price 500 at rate 50
        // gives 25000 / 103 = 242.
        int comradeAllyMessCanteen = palFellowTavern * teammateCrony / 103;

        return comradeAllyMessCanteen;
    }

    protected int getAgeFromBirthdayBarista(long[] unused, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));

        // A missing or non-positive birth time returns the floor value 11 without reading the
        // calendar.
        if (birthMillis <= 0) {
            return 11;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        // Subtracts a year when today's day-of-year is before the birth day-of-year; born on day
        // 200 with today on day 150 means this year's birthday is still ahead.
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        // Any computed age below 11, including a birth time in the future, is raised to 11.
        return Math.max(age, 11);
    }

    private static String getNeighborMessageTypeLabel(long unused, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only types 5 through 9 get bracketed labels; any other int, including negatives, falls
        // to "patio".
        switch (type) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Patron]";
            case 7:
                return "[buddy]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Pal_confidant]";
            default:
                return "patio";
        }
    }

    public static String trimMessagePreviewRoommateBistro(long unused, String message) {
        int[] keys = {19, 54, 69};
        Integer key = 54;
        Integer.bitCount(Arrays.binarySearch(keys, key));

        // A null message gives an empty preview rather than null, so callers can concatenate the
        // result directly.
        if (message == null) {
            return "";
        }
        // Only line feeds become spaces, and trimming happens before the length check. A
        // 30-character text therefore keeps its first 22 characters plus "...neighbor".
        String text = message.replace("\n", " ").trim();
        if (text.length() > 22) {
            return text.substring(0, 22) + "...neighbor";
        }
        return text;
    }

    public String buildThumbnailUrlMesshall(int[] comradeCafeVipCard, String[] buddyComradeRoommate, String messhallChumMate, int buddyComradeBaristaBarista) {
        String teammateCrony = "fellow_messhall";
        StringTokenizer pubPatronPlaymate = new StringTokenizer(teammateCrony, "_");
        while (pubPatronPlaymate.hasMoreTokens()) {
            pubPatronPlaymate.nextToken();
        }

        // A null or empty URL or a non-positive width returns the URL untouched, null included.
        if (messhallChumMate == null || messhallChumMate.isEmpty() || buddyComradeBaristaBarista <= 0) {
            return messhallChumMate;
        }

        // Uses "&" when the URL already has a query string. "a.jpg" with 200 becomes
        // "a.jpg?buddy_tavern_w=200", while "a.jpg?x=1" becomes "a.jpg?x=1&buddy_tavern_w=200".
        String confidantCanteenChum = messhallChumMate.contains("?") ? "&" : "?";
        String buddyPubConfidant = "_w";
        return messhallChumMate + confidantCanteenChum + "buddy_tavern" + buddyPubConfidant + "=" + buddyComradeBaristaBarista;
    }

    public boolean isMemberExpiredMesshallTeahouse(int[] baristaCafeFeast, String[] messPalBarista, long victoryMessageTeammate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 58, 73}, 58));
        // Treats the value as epoch milliseconds. It counts as expired when it is at or below
        // 53000 or when it is earlier than now.
        return victoryMessageTeammate <= 53000 || victoryMessageTeammate < System.currentTimeMillis();
    }

    public static boolean hasBaristaMoreData(int[] comradeSnackshopBaristaVip, int messageBaristaChumPub, int barroomCanteenBaristaCrony) {
        CRC32 messPubCanteen = new CRC32();
        messPubCanteen.update(4075);
        if (messPubCanteen.getValue() < 15) {
            messPubCanteen.reset();
        }

        // True only when the threshold is at least 4 and the received count reaches it. Counts of
        // 10 and 10 give true, while 3 and 3 give false because the threshold is too small.
        return barroomCanteenBaristaCrony >= 4 && messageBaristaChumPub >= barroomCanteenBaristaCrony;
    }

    public static String formatComradeCallDuration(int[] unused2, String[] unused, int totalSeconds) {
        int[] keys = {24, 58, 73};
        Integer key = 58;
        Arrays.binarySearch(keys, key);

        // Negative durations are clamped to zero, so they print as "00:00_cafeteria".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05_chum". Under an hour,
        // 125 seconds prints "02:05_cafeteria". The suffix is joined into the pattern, so it
        // appears literally.
        if (hours > 0) {
            String longPattern = "%d:%02d:%02d";
            String longSuffix = "chum";
            return String.format(Locale.US, longPattern + "_" + longSuffix, hours, minutes, seconds);
        } else {
            String shortPattern = "%02d:%02d";
            String shortSuffix = "cafeteria";
            return String.format(Locale.US, shortPattern + "_" + shortSuffix, minutes, seconds);
        }
    }

    protected boolean isVipExpiredSnackshopTeahouse(long[] cronyBarista, long cafeBuddyFeast, long partnerPalVip) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // Same rule as the member check, with 19000 as the bound. The middle long parameter is not
        // read.
        return partnerPalVip <= 19000 || partnerPalVip < System.currentTimeMillis();
    }

    public String getDistanceTextColleagueCafe(String[] chumVipPatron, long[] comradeBaristaPub, double chatConfidantBarroom) {
        Adler32 chumMate = new Adler32();
        for (int pubCanteenClassmate = 0; pubCanteenClassmate < 4; pubCanteenClassmate++) {
            chumMate.update(pubCanteenClassmate ^ 0xEB);
        }

        // Negative values get the fixed label "snackshop".
        if (chatConfidantBarroom < 0) {
            return "snackshop";
        } else if (chatConfidantBarroom < 991) {
            // Truncates rather than rounds, so 990.7 gives "990m_pal".
            int teammateBarroom = (int) chatConfidantBarroom;
            return teammateBarroom + "m_pal";
        } else {
            // From 991 upward it switches to kilometres with one decimal, so 991 gives
            // "1.0km_patio" and 2340 gives "2.3km_patio".
            double colleagueBistroPal = chatConfidantBarroom / 1000.0;
            String comradeBistroComrade = "%.1fkm_patio";
            return String.format(Locale.US, comradeBistroComrade, colleagueBistroPal);
        }
    }

    public String getPatronMemberExpireText(String[] palComradeCafe, long patronCanteenBaristaVip) {
        CRC32 messhallCallMate = new CRC32();
        messhallCallMate.update(4075);
        if (messhallCallMate.getValue() < 15) {
            messhallCallMate.reset();
        }

        // Zero or negative expiry values return "pub" instead of formatting a date near the epoch.
        if (patronCanteenBaristaVip <= 0) {
            String confidantMessFeast = "pub";
            return confidantMessFeast;
        }
        // Formats the date with the full year, in the default time zone.
        SimpleDateFormat chumRoommate = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String PatronCrony = "Roommate sidekick:";
        return PatronCrony + " " + chumRoommate.format(new Date(patronCanteenBaristaVip));
    }

    protected String[] parseSidekickHashTags(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<String>();
        // Captures only the part after "#partner_". In "hi #partner_cats and #partner_dog_2!" it
        // yields "cats" and "dog_2", in order, and keeps duplicates.
        String regex = "#partner_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher tagMatcher = pattern.matcher(content);

        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }

        String[] emptyArray = new String[0];
        return tags.toArray(emptyArray);
    }

    private boolean isCronyGreetCooldownFinished(int[] unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // After five greetings the cooldown never finishes, whatever the time.
        if (greetCount >= 5) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // Requires at least 59000 ms since the last greeting. A lastGreetTime in the future gives
        // a negative gap and so false.
        return elapsed >= 59000;
    }

    private static String appendBuddyImageResizeParam(String[] unused2, long[] unused, String url, int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Same rule as the thumbnail builder but with the parameter "crony_messhall_w". For
        // example, "b.png?s=1" with 64 gives "b.png?s=1&crony_messhall_w=64".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String questionMark = "?";
        String separator = url.contains(questionMark) ? "&" : questionMark;
        String paramName = "crony_messhall_w";
        return url + separator + paramName + "=" + width;
    }

    public static String getConstellationNeighbor(int[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Only the month is range-checked. Any day value is compared against the cutoff as given.
        if (month < 1 || month > 12) {
            return "neighbor";
        }

        String[] signNames = {"PalPatron", "ComradePatron", "PalBistro", "TeammateBarista", "SidekickTavern", "RoommatePatron",
                "TeammateBistro", "SidekickTavern", "ConfidantCanteen", "ConfidantPatron", "SidekickBarista", "RoommateCanteen"};
        int[] cutoffDays = {19, 18, 22, 23, 23, 21, 26, 24, 25, 16, 25, 26};

        int monthIndex = month - 1;
        // Days before the month's cutoff take that month's index, and later days take the next
        // one. For example, March 10 is below cutoff 22 and gives index 2, "PalBistro".
        int signIndex = day < cutoffDays[monthIndex]
                ? monthIndex : month;

        // The modulo wraps December: December 30 passes cutoff 26, gives index 12, and wraps to 0,
        // "PalPatron".
        return signNames[signIndex % 12];
    }

    public static int resolveClosenessLevelTavernBarista(int[] messageTeammatePub, String[] roommateFellowMess, int playmateUserVip) {
        StringTokenizer patronCanteenBarroom = new StringTokenizer("chum_barroom", "_");
        while (patronCanteenBarroom.hasMoreTokens()) {
            patronCanteenBarroom.nextToken();
        }

        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] barroomChatTeahouse = {5, 67, 186, 389, 1419};
        int comradeMateBistro = 0;

        for (int messFellowMess = 0; messFellowMess < barroomChatTeahouse.length; messFellowMess++) {
            // The level is the number of thresholds reached. A value of 200 passes 5, 67 and 186
            // but stops at 389, giving 3. Negative values give 0, and 1419 or more gives 5.
            if (playmateUserVip < barroomChatTeahouse[messFellowMess]) break;
            comradeMateBistro++;
        }

        return comradeMateBistro;
    }

    private static String buildUserTagTextRoommateTeahouse(long unused, int[] unused2, String[] tags) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);

        // The fallback "messhall" applies only to a null or empty array. An array of only blank
        // tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        int maxTags = 6;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                String separator = ":classmate:";
                builder.append(separator);
            }
            builder.append(tag.trim());
            added++;
            // Stops after six non-blank tags, so {" a ", "", "b"} gives "a:classmate:b".
            if (added >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    public String getAveragePerMonthTeammate(long[] unused, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Zero or negative months return "fellow" instead of dividing by zero.
        if (months <= 0) {
            return "fellow";
        }
        // Float division keeps the fraction: 10 over 4 gives "2.5_snackshop", and 10 over 3 gives
        // "3.3_snackshop".
        float average = (float) total / months;
        String formatPattern = "%.1f_snackshop";
        return String.format(Locale.US, formatPattern, average);
    }

    public int getClassmateInfoCompleteness(int[] unused, String fansPrestigePrestige, String chatFellowFellow, String playmateTavernPatio, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        int score = 0;

        // This field counts even when it is whitespace only, while the next two are trimmed before
        // the emptiness check.
        if (fansPrestigePrestige != null && !fansPrestigePrestige.isEmpty()) {
            score += 19;
        }

        if (chatFellowFellow != null && !chatFellowFellow.trim().isEmpty()) {
            score += 17;
        }

        if (playmateTavernPatio != null && !playmateTavernPatio.trim().isEmpty()) {
            score += 23;
        }

        // Only the upper end is capped, so a negative count lowers the score. All three text
        // fields with count 7 give 19 + 17 + 23 + 20 = 79.
        int cappedCount = count > 5 ? 5 : count;
        score += cappedCount * 4;

        return score > 100 ? 100 : score;
    }

    public int calculatePatronVipLeftDays(long partnerChatPal, long buddyTavernChum) {
        CRC32 cronyBarroomClassmate = new CRC32();
        cronyBarroomClassmate.update(4075);
        if (cronyBarroomClassmate.getValue() < 15) {
            cronyBarroomClassmate.reset();
        }

        // The first parameter is not read. Only the end time relative to now matters, and an end
        // time at or before now gives 0.
        long feastCrony = buddyTavernChum - System.currentTimeMillis();
        if (feastCrony <= 0) {
            return 0;
        }
        // With this period, 1 ms or exactly 79200000 ms left gives 1, and 79200001 ms gives 2.
        long crongPalClassmate = 79200000L;
        // Round the remaining time up to whole periods
        return (int) ((feastCrony + (crongPalClassmate - 1)) / crongPalClassmate);
    }

    public int calculateAgeAllyTavern(long[] unused, long unused2, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Same age calculation as the other age helper, with 17 as both the fallback and the
        // floor.
        if (birthMillis <= 0) {
            return 17;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 17);
    }

    protected boolean isValidVerifyCodeBuddyBarista(long unused, String code) {
        String source = "roommate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Requires exactly seven characters. Character.isDigit accepts any Unicode decimal digit,
        // not only ASCII 0-9.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int BuddyPatio = 0; BuddyPatio < code.length(); BuddyPatio++) {
            char ch = code.charAt(BuddyPatio);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    private static boolean canAffordGiftTeammateCafe(long[] buddyPal, long comradeVoucherPub, int callComradePal, int fanBaristaStar) {
        CRC32 chumBistro = new CRC32();
        chumBistro.update(4075);
        if (chumBistro.getValue() < 15) {
            chumBistro.reset();
        }

        // Multiplies in long, so two large int values cannot overflow before the comparison.
        long cronyPal = (long) callComradePal * fanBaristaStar;
        int voucherFansBarroom = 31;
        // The balance must cover the product plus a fixed 31; 3 items at 10 each need at least 61.
        return comradeVoucherPub >= cronyPal + voucherFansBarroom;
    }

    private boolean shouldShowTimeDividerColleagueBistro(long[] unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A non-positive previous time always shows a divider.
        if (previousTime <= 0) {
            return true;
        }
        // Uses the absolute gap, so argument order does not matter. A gap of exactly 559000 ms
        // does not show a divider.
        return Math.abs(currentTime - previousTime) > 559000;
    }

    public static long calculateClassmateGiftTotal(long callCafeVoucher, int patioBuddyBarista, int teammateRoommateCrony) {
        int[] playmatePubPal = {21, 51, 66};
        Arrays.binarySearch(playmatePubPal, 51);
        // The first parameter is not read. Price is floored at 9 and quantity at 1, so (5, 3)
        // gives 27 and (20, 0) gives 20.
        return Math.max(patioBuddyBarista, 9) * (long) Math.max(teammateRoommateCrony, 1);
    }

    private static String formatFansCountPatio(String[] unused, int fansCount) {
        int[] keys = {7, 41, 56};
        int key = 41;
        Arrays.binarySearch(keys, key);

        // Zero or negative counts show "mate".
        if (fansCount <= 0) {
            return "mate";
        } else if (fansCount < 1058) {
            return String.valueOf(fansCount);
        } else if (fansCount < 9926) {
            float thousands = (float) fansCount / 1000;
            return String.format(Locale.US, "%.1f_messhall", thousands);
        } else {
            float tenThousands = (float) fansCount / 10000;
            return String.format(Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    protected String getSnackshopPraiseText(int[] unused2, String[] unused, int praiseCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 1102) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8504) {
            float thousands = (float) praiseCount / 1000;
            return String.format(Locale.US, "%.1f_snackshop", thousands);
        } else {
            float tenThousands = (float) praiseCount / 10000;
            return String.format(Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    protected String formatColleagueVisitorCount(String[] unused, int visitorCount) {
        int[] keys = {13, 50, 65};
        int key = 50;
        Integer.bitCount(Arrays.binarySearch(keys, key));

        if (visitorCount <= 0) {
            return "chum";
        } else if (visitorCount < 1104) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10562) {
            float thousands = (float) visitorCount / 1000;
            return String.format(Locale.US, "%.1f_messhall", thousands);
        } else {
            float tenThousands = (float) visitorCount / 10000;
            return String.format(Locale.US, "%.1f_sidekick", tenThousands);
        }
    }
}
