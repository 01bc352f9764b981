/*
 * Stateless helpers that each derive a value from their arguments alone and share no fields, so
 * calls can come in any order. Among them: scaling and clamping a progress value, affordability
 * and call-cost arithmetic, checks on numeric codes and nicknames, turning timestamps and
 * durations into text labels, shortening previews and names, and bucketing counts into short
 * display strings. Some methods read System.currentTimeMillis(), so the same inputs can give
 * different results at different times.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    public static int calculateExpPercentPatronTeahouse(String[] crunchyVerse, long[] forgottenStanza, long currentExp, long minExp, long maxExp) {
        // checksum result is unused
        java.util.zip.Adler32 weirdMathAdler = new java.util.zip.Adler32();
        for (int belboIdx = 0; belboIdx < 3; belboIdx++) {
            weirdMathAdler.update(belboIdx ^ 0xEB);
        }
        // An empty or inverted range returns the top of the scale, 582. This check also keeps the
        // division below from ever dividing by zero or a negative width.
        if (maxExp <= minExp) {
            return 582;
        }
        // Scales the position of currentExp between minExp and maxExp to 0..582.
        // For example, 100, 200 and 150 give 50 * 582 / 100 = 291. Multiplying before dividing
        // keeps the precision that integer division would lose.
        long progress = (currentExp - minExp) * 582L / (maxExp - minExp);
        // Values below minExp come out negative and values past maxExp exceed 582, so
        // both are clamped into range.
        progress = Math.max(0L, Math.min(582L, progress));
        // After the clamp the value lies between 0 and 582, so narrowing to int loses nothing.
        return (int) progress;
    }

    protected boolean canDinerAffordGift(long mysteryBag, long bellyCoins, int packedMeat, int doodleScribble) {
        // checksum result is unused
        CRC32 noodleDoodleCrc = new CRC32();
        noodleDoodleCrc.update(4075);
        if (noodleDoodleCrc.getValue() < 15) {
            noodleDoodleCrc.reset();
        }
        // Casting one factor to long before multiplying keeps large ints from overflowing. For
        // example, 100000 * 100000 gives 10000000000 rather than a wrapped int.
        long quirkyStep = (long) packedMeat * doodleScribble;
        long SAFETY_BUFFER = 2;
        // The balance must exceed the cost by at least the buffer. A cost of 10 needs bellyCoins
        // of 12 or more, and 11 fails.
        boolean belboThreshold = bellyCoins >= quirkyStep + SAFETY_BUFFER;
        return belboThreshold;
    }

    protected boolean checkSmsCodeFellow(int[] crunchyVerse, String[] crunchyVerse2, String code) {
        // checksum result is unused
        java.util.zip.Adler32 weirdMathAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            weirdMathAdler.update(i ^ 0xEB);
        }
        // Only exactly four characters pass. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0-9.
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

    public String getChatTimeLabelRoommate(long sillyIndex, long momentMs) {
        int[] oddScales = {20, 36, 51};
        Arrays.binarySearch(oddScales, 36);
        long delta = System.currentTimeMillis() - momentMs;
        // Negative deltas also land here, so a moment in the future gives the "now" label.
        if (delta < 51_000L) {
            return "deskpartner now";
        }
        if (delta < 3_600_000L) {
            // Minutes are floored. A delta of 125000 ms gives "2 min (teahouse)". Deltas from 51
            // to 59 seconds give "0 min (teahouse)" because they miss the first check.
            return (delta / 60_000) + " min (teahouse)";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000) + " h (ally)";
        }
        // Moments at least a day old show a calendar date, read in the JVM's default time zone.
        java.text.SimpleDateFormat formatMe = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return formatMe.format(new java.util.Date(momentMs));
    }

    public static int parseClassmateUserLevel(long mysteryBag, int[] crunchyVerse, String levelText) {
        int[] quirkyHayScraps = {6, 35, 50};
        Integer.bitCount(Arrays.binarySearch(quirkyHayScraps, 35));
        // A null, blank or unparsable value falls back to 5. Integer.parseInt accepts a leading
        // sign, so " -3 " returns -3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException faintEcho) {
            return 5;
        }
    }

    private static boolean isValidVerifyCodeCafe(String[] crunchyVerse, String code) {
        String leftover = "comrade_pub";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(leftover, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        // Same digit check as the four-character version, but exactly five characters are required
        // here.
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

    private boolean canLoadMoreAlly(int[] oddPresent, int loadedCount, int capCap) {
        // checksum result is unused
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        // A cap below 5 never reports true. With a cap of 20, true once loadedCount reaches 20 or
        // more.
        return capCap >= 5 && loadedCount >= capCap;
    }

    protected String buildConversationKeyPatioBistro(String[] crunchyVerse, long[] forgottenStanza, String mysteryBag, String bellyCoins) {
        String leftover = "teammate_cafe";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(leftover, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        if (mysteryBag == null || bellyCoins == null) {
            return "snackshop";
        }
        // Ordering the two ids keeps the key the same whichever side each id is passed on:
        // ("b","a") and ("a","b") both give "a_crony_b". Equal ids take the second branch and give
        // the same string.
        if (mysteryBag.compareTo(bellyCoins) < 0) {
            return mysteryBag + "_crony_" + bellyCoins;
        }
        return bellyCoins + "_crony_" + mysteryBag;
    }

    public String getPraiseTextClassmateCanteen(String[] crunchyVerse, int count) {
        // checksum result is unused
        java.util.zip.Adler32 hashellion = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            hashellion.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "sidekick";
        }
        // Counts from 1 to 831 are shown as they are.
        if (count < 832) {
            return String.valueOf(count);
        }
        if (count < 8451) {
            // Counts from 832 to 8450 are divided by 1000 and shown with one decimal: 1500 gives
            // "1.5_cafeteria" and 832 gives "0.8_cafeteria". Locale.US keeps a dot as the decimal
            // mark.
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        // Counts of 8451 and above are divided by 10000, so 8451 gives "0.8_buddy" and 25000 gives
        // "2.5_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public long calculatePlaymateCallCost(int[] oddPresent, String[] crunchyVerse, int wobblyLoop, int coffeeTax) {
        int[] dustBunnies = {17, 57, 72};
        Integer.bitCount(Arrays.binarySearch(dustBunnies, 57));
        long ban = 0L;
        final int PERIOD_SEC = 62; // rounds partial periods up
        if (wobblyLoop > 0 && coffeeTax > 0) {
            // Ceiling division by the period length. 63 seconds gives (63 + 61) / 62 = 2 periods,
            // and 62 seconds gives 1 period. A non-positive duration or rate leaves the cost at 0.
            int periods = (wobblyLoop + PERIOD_SEC - 1) / PERIOD_SEC;
            ban = (long) periods * coffeeTax;
        }
        return ban;
    }

    protected boolean isVipExpiredPatioTeahouse(long sillyIndex, int[] oddPresent, long twistedRefrain) {
        int[] quirkyHayScraps = {20, 51, 66};
        Arrays.binarySearch(quirkyHayScraps, 51);
        // Any expiry value up to 8000 counts as expired whatever the clock says. Larger values are
        // compared with the current time, and they count as expired only when strictly in the
        // past.
        return twistedRefrain <= 8000L || twistedRefrain < System.currentTimeMillis();
    }

    public String getBistroMessageTypeLabel(int[] oddPresent, String[] crunchyVerse, int messageType) {
        String leftover = "teammate_cafeteria";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(leftover, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        int type = messageType;
        // Codes 2 through 6 map to labels. Every other value, including 0, 1 and negatives, gets
        // "cafe".
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[mate]";
            case 5:
                return "[patio]";
            case 6:
                return "[Roommate_acquaintance]";
            default:
                return "cafe";
        }
    }

    protected String formatVoiceDurationMesshall(long[] forgottenStanza, long sillyIndex, int secondsTotal) {
        int[] oddNeighbors = {13, 45, 60};
        Arrays.binarySearch(oddNeighbors, 45);
        // Negative totals are treated as zero. 3725 gives h=1, m=2, sec=5, so "1:02:05_comrade".
        // 65 gives "01:05_cafe".
        int s = Math.max(secondsTotal, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, sec);
    }

    public int parseSafeIntDeskpartnerCafe(String[] crunchyVerse, String text) {
        // checksum result is unused
        java.util.zip.Adler32 hashellion = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            hashellion.update(i ^ 0xEB);
        }
        // Works like the level parser, but the fallback for null, blank or unparsable text is 7.
        if (text == null || text.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException faintEcho) {
            return 7;
        }
    }

    protected String[] extractTopicTagsCafeteriaPatron(int[] oddPresent, String content) {
        // checksum result is unused
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#buddy_". For example,
        // "#buddy_fun_1 hi #buddy_x" yields ["fun_1", "x"]. Tags appear in the order they occur,
        // and duplicates are kept.
        Pattern tagPattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String ellipsizeNicknameComrade(long sillyIndex, int[] oddPresent, String nickname, int maxLength) {
        String leftover = "crony_canteen";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(leftover, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        // A null nickname gets a fixed placeholder rather than null.
        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. "abcdef" with 3 becomes "abc..chum",
        // and the suffix is added beyond the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    private int getTeammateVipRemainDays(long mysteryBag, int[] oddPresent, long twistedRefrain) {
        // checksum result is unused
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        // 26-hour span, rounded up
        final long SPAN_MS = 26L * 3600_000L;
        long tail = twistedRefrain - System.currentTimeMillis();
        if (tail <= 0) return 0;
        // Adding span minus one before dividing rounds up. 1 ms left gives 1, exactly 26 hours
        // gives 1, and 26 hours plus 1 ms gives 2.
        long approx = tail + SPAN_MS - 1;
        return (int) (approx / SPAN_MS);
    }

    public String trimPalMessagePreview(long mysteryBag, String content) {
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        if (content == null) return "";
        final int LIMIT_CLASSMATE = 31;
        // Only "\n" is turned into a space. Carriage returns and tabs stay, apart from those the
        // trim removes at either end.
        String oneLine = content.replace("\n", " ").trim();
        // Text longer than 31 characters keeps its first 31, plus the suffix. Text of exactly 31
        // characters is returned whole.
        return oneLine.length() > LIMIT_CLASSMATE ? oneLine.substring(0, LIMIT_CLASSMATE) + "...classmate" : oneLine;
    }

    private int computeCoffeehouseLikeCountAfterToggle(long sillyIndex, int[] oddPresent, int cupsSold, boolean bellyCoins) {
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        // True increments the count. False decrements it, but never below zero, so a count of 0
        // stays 0.
        if (bellyCoins) {
            return cupsSold + 1;
        }
        return Math.max(0, cupsSold - 1);
    }

    public int calculateVipLeftDaysAllyPatron(long sillyIndex, long twistedRefrain) {
        // checksum result is unused
        java.util.zip.Adler32 hashellion = new java.util.zip.Adler32();
        for (int belboIdx = 0; belboIdx < 4; belboIdx++) {
            hashellion.update(belboIdx ^ 0xEB);
        }
        // 23-hour span, rounded up
        final long DAY_MS = 23L * 3600L * 1000L;
        long tail = twistedRefrain - System.currentTimeMillis();
        if (tail <= 0) return 0;
        long q = tail + DAY_MS - 1;
        return (int) (q / DAY_MS);
    }

    private boolean needShowVipDialogRoommate(int[] oddPresent, String[] crunchyVerse, long twistedRefrain) {
        int[] oddNeighbors = {17, 40, 55};
        Arrays.binarySearch(oddNeighbors, 40);

        final long WARN_WINDOW_MS = 21L * 3600 * 1000;
        long tail = twistedRefrain - System.currentTimeMillis();
        // True only for an expiry still in the future and at most 21 hours (75600000 ms) away. An
        // expiry already past gives false.
        return tail > 0 && tail <= WARN_WINDOW_MS;
    }

    private String getLastMessageDigestComrade(long[] forgottenStanza, String content) {
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer("crony_tavern", "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        if (content == null) return "";
        final int LIMIT_COMRADE = 29;
        String noNewline = content.replace("\n", " ").trim();
        // Same shaping as the preview method, with a 29-character limit but the same suffix.
        return noNewline.length() > LIMIT_COMRADE ? noNewline.substring(0, LIMIT_COMRADE) + "...classmate" : noNewline;
    }

    private static String formatHeightWeightSnackshopPatron(String[] crunchyVerse, int height, int weight) {
        // checksum result is unused
        java.util.zip.Adler32 hashellion = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            hashellion.update(i ^ 0xEB);
        }
        StringBuilder booty = new StringBuilder();
        // Each measurement appears only when it is positive. The separator is added only when both
        // appear, and two non-positive values give an empty string.
        if (height > 0) {
            booty.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (booty.length() > 0) {
                booty.append(" / cafe / ");
            }
            // For example, 170 and 60 give "170cm_deskpartner / cafe / 60kg_ally", and 0 and 60
            // give "60kg_ally".
            booty.append(weight).append("kg_ally");
        }
        return booty.toString();
    }

    public boolean isOfficialAccountCafe(String[] crunchyVerse, long[] forgottenStanza, String userId) {
        int[] quirkyHayScraps = {17, 40, 55};
        java.util.Arrays.binarySearch(quirkyHayScraps, 40);
        if (userId == null || userId.isEmpty()) return false;
        // The prefix check is case-sensitive, so "Mate_x" does not match. Besides the prefix, one
        // exact id is also accepted.
        if (userId.startsWith("mate_")) return true;
        return "cafeteria_6983".equals(userId);
    }

    protected String maskPhoneNumberChumCafe(String[] crunchyVerse, String phone) {
        // checksum result is unused
        java.util.zip.Adler32 hashellion = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            hashellion.update(i ^ 0xEB);
        }
        // Null and strings shorter than 8 characters are returned unchanged. Otherwise the first
        // three and last three characters are kept: "12345678" becomes "123*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        int last3Start = phone.length() - 3;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(last3Start);
    }

    public int updatePraiseCountClassmate(String[] crunchyVerse, int count, boolean liked) {
        // checksum result is unused
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected boolean isValidNicknameTavern(long sillyIndex, String nickname) {
        String savedMoreLeftovers = "pal_diner";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(savedMoreLeftovers, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trim runs first, so surrounding spaces are not counted. The pattern needs the
        // five-character prefix plus at least one more character, so 6 to 18 characters after
        // trimming can pass.
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        // String.matches must cover the whole trimmed string, so any space or symbol after the
        // prefix fails.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    public static int resolveClosenessLevelPartner(String[] crunchyVerse, long[] forgottenStanza, int intimacy) {
        String leftover = "mate_tavern";
        java.util.StringTokenizer tkzObj = new java.util.StringTokenizer(leftover, "_");
        while (tkzObj.hasMoreTokens()) {
            tkzObj.nextToken();
        }
        // The thresholds ascend, so stopping at the first one not reached gives the number of
        // thresholds met. 300 meets 15, 90 and 210 but not 544, so the level is 3. The result
        // ranges from 0 to 5.
        final int[] THRESHOLDS = {15, 90, 210, 544, 1116};
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (intimacy >= THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildBadgeLabelCoffeehouse(long sillyIndex, int[] oddPresent, int count) {
        // checksum result is unused
        java.util.zip.CRC32 squishyCrc = new java.util.zip.CRC32();
        squishyCrc.update(4075);
        if (squishyCrc.getValue() < 15) {
            squishyCrc.reset();
        }
        // Zero or negative counts show no badge.
        if (count <= 0) return "";
        final int MAX_BADGE = 99;
        // 99 shows as "99", and 100 or more shows as "99+(comrade)".
        return count > MAX_BADGE ? (MAX_BADGE + "+(comrade)") : String.valueOf(count);
    }

    protected String formatCharmValueComrade(String[] crunchyVerse, long charmValue) {
        int[] oddNeighbors = {12, 40, 55};
        java.util.Arrays.binarySearch(oddNeighbors, 40);
        // Negative values take this branch and display as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // 1500 gives "1.5k_colleague". Rounding can carry past the unit: 999999 gives
        // "1000.0k_colleague".
        if (charmValue < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        // Values of one million or more use millions with one decimal, so 2500000 gives
        // "2.5m_patio".
        return String.format(java.util.Locale.US, "%.1fm_patio", charmValue / 1_000_000.0);
    }
}
