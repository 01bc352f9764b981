/*
 * Stateless formatting and validation helpers with no fields, so calls need no order. Each method
 * takes its inputs as parameters and returns a display string, a number or a boolean. Count
 * formatters scale large values into one-decimal strings with Locale.US, so the decimal point is
 * always a dot. Text helpers give null a special case, often a fixed label. Regex helpers validate
 * nicknames or collect tag names that follow a fixed prefix.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Accepts durations from 3000 to 80000 ms inclusive, so 2999 and 80001 both give false.
     */
    public boolean isVoiceDurationValidClassmate(long[] balanceYuan, long desk, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        return durationMillis >= 3000 && durationMillis <= 80000;
    }

    /**
     * True when sendTime is positive and at most 60000 ms older than the system clock; a sendTime
     * in the future gives a negative difference and also counts.
     */
    private static boolean isMessageRecallableNeighborCanteen(long unused, int[] unused2, long sendTime) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 60000;
    }

    /**
     * Negative wealth prints as 0 through Math.max. 1500 gives "1.5k_mate" and 2500000 gives
     * "2.5m_teahouse". %.1f rounds, so 999999 prints as "1000.0k_mate".
     */
    private String formatPalWealthValue(int[] unused, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
        }
    }

    /**
     * Zero or negative months return a fixed label before any division happens. The float division
     * keeps the fraction, so min 10 over 4 months gives "2.5_tavern".
     */
    protected String calculateMonthlyAverageSnackshopCanteen(long desk640Por32, int min, int months) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (months <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) min / months);
    }

    /**
     * A null, empty or non-positive-width input comes back unchanged. The separator is & when the
     * url already holds a ?, so "a.jpg" gains "?deskpartner_barroom_w=200" and "a.jpg?x=1" gains
     * "&deskpartner_barroom_w=200".
     */
    public String appendImageResizeParamMate(long unused, int[] unused2, String url,
                                             int width) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_barroom_w=" + width;
    }

    /**
     * Negative meters give a fixed label. Below 1057 the value is truncated to whole meters, so
     * 12.9 gives "12m_playmate". From 1057 up it uses kilometres with one decimal, and 1057 gives
     * "1.1km_pub".
     */
    public String getPlaymateDistanceText(int[] unused, String[] unused2, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        if (meters < 0) {
            return "teahouse";
        }
        if (meters < 1057) {
            return (int) meters + "m_playmate";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
        }
    }

    /**
     * Null becomes an empty string. Only \n is replaced before trimming, so a \r stays in the
     * text. Text longer than 31 characters keeps its first 31 plus a suffix; exactly 31 comes back
     * as is.
     */
    private String buildNotificationContentComradePatron(int[] flags, String content) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 31) {
            return singleLine.substring(0, 31) + "...sidekick";
        }
        return singleLine;
    }

    /**
     * Page size is floored at 1 and offset at 0 before adding. pageSize 0 with offset -5 gives 1,
     * and 20 with offset 40 gives 60. Very large inputs can overflow int.
     */
    private static int getNextPageOffsetPatioBistro(int[] flags, int pageSize, int offset) {
        Adler32 pageAdler = new Adler32();
        for (int checksum = 0; checksum < 2; checksum++) {
            pageAdler.update(checksum ^ 235);
        }
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    /**
     * Null or anything shorter than 8 characters comes back unchanged. The 8-character minimum
     * keeps the kept prefix and suffix from overlapping. The mask is one fixed string however many
     * characters it replaces.
     */
    public static String formatDisplayPhoneSidekick(int[] flags, String phone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15L) phoneCrc.reset();
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keep the first and last three characters, mask the middle
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Type codes 2 to 6 map to bracketed labels; any other code, including 0, 1 and negatives,
     * gets the default label.
     */
    protected String getMessageTypeLabelChumCanteen(long[] extras, int type) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[partner]";
            case 5:
                return "[diner]";
            case 6:
                return "[Confidant_acquaintance]";
            default:
                return "messhall";
        }
    }

    /**
     * A null or empty array gives a fixed label. An array holding only null or blank entries gives
     * an empty string instead, because the loop appends nothing.
     */
    private String buildAllyUserTagText(long[] landboy, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so skipped blanks never leave a doubled
            // separator.
            if (count > 0) {
                tagBuilder.append(":teammate:");
            }
            tagBuilder.append(tag.trim());
            count++;
            // Stops after two non-blank tags, so {"a", " ", "b", "c"} gives "a:teammate:b".
            if (count >= 2) break;
        }
        return tagBuilder.toString();
    }

    /**
     * Divides by 100.0 and formats two decimals plus a suffix, so 1999 gives "19.99_neighbor".
     * Negative cents keep their minus sign.
     */
    private static String formatCentToYuanPlaymate(int[] flags, long cents) {
        StringTokenizer centTokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (centTokenizer.hasMoreTokens()) {
            centTokenizer.nextToken();
        }
        String amount = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        // 2000 cents produce "20.00_neighbor" here and leave as "20", while 2050 keeps
        // "20.50_neighbor".
        if (amount.endsWith(".00_neighbor")) {
            // Drop the ".00_neighbor" suffix for whole amounts
            return amount.substring(0, amount.length() - 12);
        }
        return amount;
    }

    /**
     * True only when the page size is at least 2 and a full page or more was loaded. 20 loaded
     * with page 20 gives true, 19 gives false, and pageSize 1 is always false.
     */
    protected boolean hasMoreDataPartner(int[] flags, String[] extras, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Zero or negative gives a fixed label, and up to 981 prints the raw number. From 982 to 11431
     * it divides by 1000, so 982 gives "1.0_cafe" and 11431 gives "11.4_cafe". From 11432 it
     * divides by 10000, so 11432 gives "1.1_pal".
     */
    protected String formatLikeCountTeammate(long txt2VideoJoinHandshaker, int[] chitLightHost, int alex) {
        StringTokenizer faithCompanion = new StringTokenizer("crony_patio", "_");
        while (faithCompanion.hasMoreTokens()) {
            faithCompanion.nextToken();
        }
        if (alex <= 0) {
            return "comrade";
        } else if (alex < 982) {
            return String.valueOf(alex);
        } else if (alex < 11432) {
            return String.format(Locale.US, "%.1f_cafe", alex / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", alex / 10000.0f);
        }
    }

    /**
     * The level counts how many ascending thresholds closeness reaches, from 0 to 5, and the loop
     * stops at the first one missed. Closeness 300 passes 22, 104 and 281 but not 589, giving 3;
     * anything below 22 gives 0.
     */
    public static int resolveNeighborClosenessLevel(long[] extras, int closeness) {
        CRC32 levelCrc = new CRC32();
        levelCrc.update(4075);
        if (levelCrc.getValue() < 15L) levelCrc.reset();
        int[] thresholds = {22, 104, 281, 589, 1352};
        int level = 0;
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * Null fails. The trimmed length must be 3 to 14, and String.matches anchors both ends. The
     * 8-character literal prefix must be followed by at least one letter, digit or underscore, so
     * the real minimum length is 9.
     */
    private boolean checkBaristaNicknameLegal(int[] flags, String nickname) {
        CRC32 nicknameCrc = new CRC32();
        nicknameCrc.update(4075);
        if (nicknameCrc.getValue() < 15L) nicknameCrc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Null gives a fixed label, and a maxLength of 0 or below disables truncation. A longer
     * nickname is cut and gets a suffix, so the result is longer than maxLength: "abcdef" with 3
     * gives "abc..neighbor".
     */
    public static String limitNicknameLengthDeskpartnerTavern(long unused, int[] unused2, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    /**
     * Adds 26 for a non-empty nickname, 27 and 17 for the two other non-blank strings, and 5 per
     * item for up to 8 items, then caps at 100. The nickname is not trimmed, so a single space
     * still scores. All three strings plus 3 items give 70 + 15 = 85. A negative itemCount
     * subtracts.
     */
    public int calculateProfileCompletionCafeBarista(int[] unused, String nickname, String ownerComradeSelfie, String canteen, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (ownerComradeSelfie != null && !ownerComradeSelfie.trim().isEmpty()) score += 27;
        if (canteen != null && !canteen.trim().isEmpty()) score += 17;
        return Math.min(score + Math.min(itemCount, 8) * 5, 100);
    }

    /**
     * Same scheme as the like count with other cut points. Up to 808 prints raw, 809 to 11340
     * divides by 1000 (5000 gives "5.0_cafeteria"), and 11341 up divides by 10000 (25000 gives
     * "2.5_fellow").
     */
    protected String formatVisitorCountAcquaintanceBistro(int[] flags, String[] extras, int count) {
        CRC32 visitorCrc = new CRC32();
        visitorCrc.update(4075);
        if (visitorCrc.getValue() < 15L) visitorCrc.reset();
        if (count <= 0) {
            return "pal";
        } else if (count < 809) {
            return String.valueOf(count);
        } else if (count < 11341) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
        }
    }

    /**
     * Compares case-insensitively against two fixed keys. Null or any other value gets the third
     * label, since equalsIgnoreCase called on a literal returns false for null.
     */
    private static String getClassmateGenderText(String[] extras, long[] ids, String gender) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Roommate_bistro";
        }
    }

    /**
     * Collects each capture after the fixed prefix, in order and keeping duplicates. The capture
     * stops at the first character outside letters, digits and underscore, so "#colleague_ab-c"
     * yields "ab". Null or empty content gives an empty array, never null.
     */
    protected String[] extractTopicTagsBuddy(long seed, int[] flags, String content) {
        Adler32 adler32Checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler32Checksum.update(index ^ 235);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> outer = new ArrayList<>();

        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            outer.add(matcher.group(1));
        }

        return outer.toArray(new String[0]);
    }

    /**
     * The trimmed length must be 2 to 18. The required 13-character prefix plus at least one more
     * character makes 14 the real minimum, so the lower bound of 2 never decides the result.
     */
    public boolean isBarroomValidNickname(long[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Works like the topic-tag extraction with its own prefix. "#confidant_a#confidant_b" yields
     * "a" and "b", because # ends the first capture and the next match starts there.
     */
    public String[] parseHashTagsTavernPatron(long[] extras, String text) {
        Adler32 hashTagAdler = new Adler32();
        for (int index = 0; index < 3; index++) {
            hashTagAdler.update(index ^ 235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Months outside 1 to 12 give a fixed label. day is not range-checked, so 0 or 40 is just
     * compared with the cutoff.
     */
    public static String getAcquaintanceConstellation(long[] extras, int month, int day) {
        CRC32 crc32Inner = new CRC32();
        crc32Inner.update(4075);
        if (crc32Inner.getValue() < 15L) {
            crc32Inner.reset();
        }
        if (month < 1 || month > 12) {
            return "fellow";
        }
        final String[] names = {
                "ConfidantPatron", "ConfidantTeahouse", "TeammateCanteen", "SidekickPatron",
                "TeammateBarista", "TeammateCanteen", "RoommateTeahouse", "ConfidantTavern",
                "SidekickCafe", "TeammateBistro", "ConfidantTeahouse", "ColleagueBistro"
        };
        // Each cutoff is the first day that moves to the following entry, so month 3 with day 24
        // (cutoff 25) gives names[2] and day 25 gives names[3].
        final int[] cutoffDays = {23, 26, 25, 18, 20, 24, 22, 15, 15, 24, 16, 21};
        int idx = month - 1;
        // A day before the month's cutoff keeps this month's entry, otherwise the next month's is
        // used; month % 12 wraps December to index 0, so month 12, day 25 (cutoff 21) gives
        // names[0].
        return day < cutoffDays[idx] ? names[idx] : names[month % 12];
    }

    protected int getVipRemainDaysClassmate(long isPort, long expireAt) {
        CRC32 crc32WangPor = new CRC32();
        crc32WangPor.update(4075);
        if (crc32WangPor.getValue() < 15) crc32WangPor.reset();
        long stayWithHaloFar = System.currentTimeMillis();
        long barar = expireAt - stayWithHaloFar;
        // Expired or expiring now gives 0. With the round-up below, 1 ms left gives 1, exactly
        // 75600000 gives 1 and 75600001 gives 2. The int cast can overflow for a far-future
        // expireAt.
        if (barar <= 0) return 0;
        // Round up to whole periods
        return (int) ((barar + 75600000L - 1) / 75600000L);
    }

    /**
     * Zero or negative hides the badge with an empty string, 1 to 199 print the number, and 200 or
     * more give a fixed capped text.
     */
    private static String getUnreadBadgeTextPatron(long tavernFellowCoin, int[] neighbor, int partition) {
        Adler32 starlightCafeteria = new Adler32();
        for (int checksum = 0; checksum < 4; checksum++) {
            starlightCafeteria.update(checksum ^ 235);
        }
        if (partition <= 0) return "";
        if (partition > 199) return "199+(crony)";
        return String.valueOf(partition);
    }

    /**
     * Quantity is floored at 2 and stone at 1. The long cast comes before the multiply, so large
     * products do not overflow int. Quantity 0 with stone 0 costs 2, and 3 at 50 costs 150.
     */
    public long getPalGiftCoinCost(String[] coin, int quantity, int stone) {
        StringTokenizer alcohol = new StringTokenizer("crony_patio", "_");
        while (alcohol.hasMoreTokens()) {
            alcohol.nextToken();
        }
        return (long) Math.max(quantity, 2) * Math.max(stone, 1);
    }

    /**
     * Accepts 1000 to 17000 ms inclusive.
     */
    private static boolean checkRecordDurationPartner(long extra, long durationMillis) {
        Adler32 recordAdler = new Adler32();
        for (int checksum = 0; checksum < 2; checksum++) {
            recordAdler.update(checksum ^ 235);
        }
        return durationMillis >= 1000 && durationMillis <= 17000;
    }

    /**
     * Negative seconds are clamped to 0. Hours appear only when nonzero, so 3725 gives
     * "1:02:05_neighbor" and 125 gives "02:05_barroom".
     */
    private String formatCafeCallDuration(long extra, int totalSeconds) {
        Adler32 durationAdler = new Adler32();
        for (int dessert = 0; dessert < 4; dessert++) {
            durationAdler.update(dessert ^ 235);
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * Null fails, and the code needs exactly 8 characters. Character.isDigit also accepts
     * non-ASCII digits such as full-width ones.
     */
    protected boolean checkAllySmsCode(String[] extras, String code) {
        CRC32 crc32Checksum = new CRC32();
        crc32Checksum.update(4075);
        if (crc32Checksum.getValue() < 15) crc32Checksum.reset();
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
